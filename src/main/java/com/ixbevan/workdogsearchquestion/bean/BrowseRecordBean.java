/*
 * Serializable holder for a browsed entry's title, time text and id.
 */
package com.ixbevan.workdogsearchquestion.bean;

import java.io.Serializable;

public class BrowseRecordBean implements Serializable{

    public String title;
    public String dataTime;
    public int id;
}
