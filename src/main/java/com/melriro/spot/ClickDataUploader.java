package com.melriro.spot;

import android.content.Context;
import android.content.SharedPreferences;

import com.melriro.net.report.ReportSender;
import com.melriro.net.report.ReportTask;
import com.melriro.util.log.LogUtil;

import java.util.Iterator;
import java.util.Map;

// Sends the stored click records and removes the sent ones once the upload returned a result.
final class ClickDataUploader extends ReportTask
{
    final Context context;

    ClickDataUploader(Context context)
    {
        this.context = context;
    }

    /**
     * Joins every stored record with "\n" between them and none at the end. Record order follows
     * the map, not insertion.
     */
    public void run()
    {
        StringBuffer stringbuffer = new StringBuffer();
        SharedPreferences sharedpreferences = context.getSharedPreferences("CLKDATA", Context.MODE_PRIVATE);
        Map<String, ?> records = sharedpreferences.getAll();
        Iterator iterator = records.keySet().iterator();
        while (iterator.hasNext()) {
            // Every value under CLKDATA must be a String, or this cast throws and nothing is sent.
            String value = (String) records.get(iterator.next().toString());
            LogUtil.debug("key" + value);
            stringbuffer.append(value);
            if (iterator.hasNext())
            {
                stringbuffer.append("\n");
            }
        }
        String data = stringbuffer.toString();
        if(data == null || data.equals(""))
        {
            LogUtil.debug("无点击数据，无需发送");
            return;
        }

        String result = ReportSender.sendClickData(context, data);
        // A null or empty result leaves the records in place, so the next run sends them again
        // together with newer ones. Otherwise only the sent records are removed, so ones stored
        // during the upload stay.
        if(result != null && !result.equals(""))
        {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            for (Object key : records.keySet())
                editor.remove(key.toString());
            editor.commit();
        }
    }
}
