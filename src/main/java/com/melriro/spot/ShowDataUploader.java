package com.melriro.spot;

import android.content.Context;
import android.content.SharedPreferences;

import com.melriro.net.report.ReportSender;
import com.melriro.net.report.ReportTask;
import com.melriro.util.log.LogUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// Sends the stored display records and removes the sent ones once the upload returned a result.
final class ShowDataUploader extends ReportTask
{
    final Context context;

    ShowDataUploader(Context context)
    {
        this.context = context;
    }

    /**
     * Joins every stored display record with "\n" between them and none at the end. Order follows
     * the map, not insertion.
     */
    public void run()
    {
        StringBuffer stringbuffer = new StringBuffer();
        SharedPreferences sharedpreferences = context.getSharedPreferences("SHOWDATA", Context.MODE_PRIVATE);
        Map<String, ?> records = sharedpreferences.getAll();
        Set<String> keys = records.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            // Every value under SHOWDATA must be a String, or this cast throws and nothing is
            // sent.
            String value = (String) records.get(iterator.next().toString());
            LogUtil.debug("key" + value);
            stringbuffer.append(value);
            if (iterator.hasNext())
            {
                stringbuffer.append("\n");
            }
        }

        String data = stringbuffer.toString();
        // With no stored records nothing is sent.
        if(data == null || data.equals(""))
        {
            LogUtil.debug("无展示数据，无需发送");
            return;
        }

        String result = ReportSender.sendShowData(context, data);
        // A null or empty result keeps the records for the next run. Otherwise the sent ones are
        // removed, so records stored during the upload stay; commit writes synchronously.
        if(result != null && !result.equals(""))
        {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            for (Object key : keys)
                editor.remove(key.toString());
            editor.commit();
        }
    }
}
