/*
 * Runnable that calls SpotManager.updateSpot with the isShowing flag as read at run time and
 * false.
 */
package com.melriro.spot;

class SpotDismissTask implements Runnable
{
    final SpotManager manager;

    SpotDismissTask(SpotManager manager)
    {
        this.manager = manager;
    }

    public void run()
    {
        SpotManager.updateSpot(manager, SpotManager.isShowing, false);
    }
}
