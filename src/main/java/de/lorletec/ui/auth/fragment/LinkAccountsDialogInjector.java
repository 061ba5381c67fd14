/*
 * Assigns the JobManager that LinkAccountsDialogFragment.linkAccount uses to queue its job.
 */
package de.lorletec.ui.auth.fragment;

import jobqueue.JobManager;

public final class LinkAccountsDialogInjector {
    public static void injectJobManager(LinkAccountsDialogFragment fragment, JobManager jobManager) {
        fragment.jobManager = jobManager;
    }
}
