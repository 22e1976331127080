/*
 * Public-field record of a teacher's profile, mostly as text, with avatar data kept three ways:
 * the mAvatarBase64, avatar and avatar_url strings, and an android Bitmap.
 */
package com.ixbevan.workdogsearchquestion.bean;

import android.graphics.Bitmap;

/**
 * Does not implement Serializable, so unlike BrowseRecordBean it cannot go into a Bundle with
 * putSerializable.
 */
public   class TeacherInfo{
        public  String mAvatarBase64;
        public  String mIntro;
        public  String mUserName;		
        public  String mArea;		
        public  String mSchool;
        public  String mTitle;
        public  String mAge;
        public  String mGender;
        public  String mSubject;
        public  String mTeachGrade;		
        public  String mSeniority;
        public  int    mLevel;
        public  int    mAdoptions;
        public int user_id;
        public int get_praises;//被赞次数
        public boolean select;
        public int question_count;
        public String avatar;
        public String avatar_url;
        public int answers_count;
        public boolean is_following;
        //用户头像
        public    Bitmap mAvatarBitmap;
    }
