package com.melriro.spot;

import android.content.Context;
import android.content.SharedPreferences;

import com.melriro.net.report.ReportSender;
import com.melriro.net.report.ReportTask;
import com.melriro.util.log.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

// Sends the stored display records and removes the sent ones once the upload returned a result.
final class ShowDataUploader extends ReportTask
{
    final Context context;

    ShowDataUploader(Context context1)
    {
        context = context1;
    }

    /**
     * Joins every stored display record with "\n" between them and none at the end. Order follows
     * the map, not insertion.
     */
    public void run()
    {
        StringBuffer stringbuffer;
        SharedPreferences sharedpreferences;
        Iterator iterator;
        stringbuffer = new StringBuffer();
        // Mode 0 is MODE_PRIVATE.
        sharedpreferences = context.getSharedPreferences("SHOWDATA", 0);
        HashMap hashmap = (HashMap)sharedpreferences.getAll();
        Set set = hashmap.keySet();
        iterator = set.iterator();
        while (iterator.hasNext()) {
            // Every value under SHOWDATA must be a String, or this cast throws and nothing is
            // sent.
            String value = (String) hashmap.get(iterator.next().toString());
            LogUtil.debug("key" + value);
            stringbuffer.append(value);
            if (iterator.hasNext())
            {
                stringbuffer.append("\n");
            }
        }

        String s = stringbuffer.toString();
        // With no stored records nothing is sent.
        if(s == null || s.equals(""))
        {
            LogUtil.debug("无展示数据，无需发送");
            return;
        }

        String s1 = ReportSender.sendShowData(context, stringbuffer.toString());
        // A null or empty result keeps the records for the next run. Otherwise the sent ones are
        // removed, so records stored during the upload stay; commit writes synchronously.
        if(s1 != null && !s1.equals(""))
        {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            for (Object key : set)
                editor.remove(key.toString());
            editor.commit();
        }
    }
}
