package com.melriro.net.report;

/**
 * Stand-in for the ad SDK's report task: a job that its uploaders run off the main thread.
 */
public abstract class ReportTask implements Runnable {
}
