package com.melriro.spot;

import android.content.Context;
import android.content.SharedPreferences;

import com.melriro.net.report.ReportSender;
import com.melriro.net.report.ReportTask;
import com.melriro.util.log.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

// Sends the stored click records and removes the sent ones once the upload returned a result.
final class ClickDataUploader extends ReportTask
{
    final Context context;

    ClickDataUploader(Context context1)
    {
        context = context1;
    }

    /**
     * Joins every stored record with "\n" between them and none at the end. Record order follows
     * the map, not insertion.
     */
    public void run()
    {
        StringBuffer stringbuffer = new StringBuffer();
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedpreferences = context.getSharedPreferences("CLKDATA", 0);
        HashMap hashmap = (HashMap)sharedpreferences.getAll();
        Iterator iterator = hashmap.keySet().iterator();
        while (iterator.hasNext()) {
            // Every value under CLKDATA must be a String, or this cast throws and nothing is sent.
            String value = (String) hashmap.get(iterator.next().toString());
            LogUtil.debug("key" + value);
            stringbuffer.append(value);
            if (iterator.hasNext())
            {
                stringbuffer.append("\n");
            }
        }
        String s = stringbuffer.toString();
        if(s == null || s.equals(""))
        {
            LogUtil.debug("无点击数据，无需发送");
            return;
        }

        String s1 = ReportSender.sendClickData(context, stringbuffer.toString());
        // A null or empty result leaves the records in place, so the next run sends them again
        // together with newer ones. Otherwise only the sent records are removed, so ones stored
        // during the upload stay.
        if(s1 != null && !s1.equals(""))
        {
            android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
            for (Object key : hashmap.keySet())
                editor.remove(key.toString());
            editor.commit();
        }
    }
}
