/*
 * Keeps two process-wide counts, of inserted and of replaced rows, in one lazily created shared
 * instance that callers set, read and reset; nothing here changes them on its own.
 */
package com.beltera.mcs.database;

/*Shared holder for the counts of insert (i.e. new) and
replace (i.e. updates) database transactions */
public class InsertionCounter {
    private int replaceCount = 0;
    private int insertCount = 0;

    private static InsertionCounter instance = null;

    /**
     * Creates the instance on the first call and hands back that same one afterwards.
     */
    public static InsertionCounter getInstance() {
        if (instance == null)
            instance = new InsertionCounter();

        return instance;
    }

    public void setReplaceCount(int count) {
        try {
            replaceCount = count;
        } catch (Exception e) {

        }
    }

    public int getReplaceCount() {
        return replaceCount;
    }

    public void setInsertCount(int count) {
        try {
            insertCount = count;
        } catch (Exception e) {

        }
    }

    public int getInsertCount() {
        return insertCount;
    }

    public void reset() {
        try {
            insertCount = 0;
            replaceCount = 0;
        } catch (Exception e) {

        }
    }

}
