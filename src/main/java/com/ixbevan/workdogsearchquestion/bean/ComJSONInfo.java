/*
 * Plain mutable holder with public fields for account text, counts, an int array, a JSONArray, an
 * object list, teacher and people details, device and id strings, and a boolean bHasNext that
 * starts false.
 */
package com.ixbevan.workdogsearchquestion.bean;

import java.util.ArrayList;

import org.json.JSONArray;

public class ComJSONInfo {

    public String sUserName;

    public String sUserId;

    public String sDaRenHao;

    public String sCaptcha;

    public String sPassword;

    public String user_rank;

    public String user_total;

    public int iCount;

    public int iCurCount;

    public int[]  arrayInt;

    public JSONArray  arrayJson;

    public ArrayList<Object> objectList;

    public TeacherInfo  teacherInfo;

    public PeopleInfo peopleInfo;

    public String sUserDevice;

    public String sUserUUId;

    public boolean bHasNext=false;

}
