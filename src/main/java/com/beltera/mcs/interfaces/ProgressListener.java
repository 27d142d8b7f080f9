/*
 * Reports progress as an int percent; no range is enforced here.
 */
package com.beltera.mcs.interfaces;

public interface ProgressListener {
    public void onProgress(int percent);
}
