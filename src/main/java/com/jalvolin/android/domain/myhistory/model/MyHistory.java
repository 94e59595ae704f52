/*
 * Holds a list of FinishedBook entries alongside a separate count.
 */
package com.jalvolin.android.domain.myhistory.model;

import java.util.List;

public class MyHistory {
    /**
     * The constructor never sets count, so it stays 0 unless assigned or deserialized and need not
     * equal the list's size.
     */
    public int count;
    public List<FinishedBook> finishedBookList;

    public MyHistory(List<FinishedBook> finishedBookList) {
        this.finishedBookList = finishedBookList;
    }

    public int getCount() {
        return count;
    }

    public List<FinishedBook> getMyHistoryList() {
        return finishedBookList;
    }
}
