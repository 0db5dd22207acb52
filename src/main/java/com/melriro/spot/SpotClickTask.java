/*
 * Runnable that hands a click position to SpotManager, branching on the shared isShowing flag.
 */
package com.melriro.spot;

class SpotClickTask implements Runnable
{
    final int position;
    final SpotManager manager;

    SpotClickTask(SpotManager manager, int position)
    {
        this.manager = manager;
        this.position = position;
    }

    public void run()
    {
        // The static flag is read when the task runs, not when it was built.
        if(!SpotManager.isShowing)
        {
            SpotManager.updateSpot(manager, SpotManager.isShowing, true);
        } else
        {
            SpotManager.handleSpot(manager, position);
        }
    }
}
