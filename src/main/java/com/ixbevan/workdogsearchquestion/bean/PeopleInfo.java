/*
 * Public-field record of one user's profile and activity figures, with no behaviour of its own;
 * darenhao and grade start at 0, and every other field keeps its Java default until it is set.
 */
package com.ixbevan.workdogsearchquestion.bean;

public class PeopleInfo {

        public String birthday;
        public String district;
        public int exp;
        public boolean is_following;
        public boolean signin_task_complete;
        public String identity;
        public int user_id;
        public boolean select;
        public int get_praises;
        public String avatar;
        /**
         * phone is held as a long, so a number with leading zeros loses them.
         */
        public long  phone;
        public String username;
        public int followers_count;
        public int question_count;
        public int level_max_exp;
        public int answers_count;
        public int friends_count;
        public boolean is_praised;//是否赞过
        public int level;
        public String title;
        public String gender;
        public int get_adoptions;//被多少人给选中
        public int dadou;//搭豆
        public int favourites_count;//关注多少其他人
        public int dacoin;
        public  int age;
        public String school;
        public String avatar_url;
        public long  darenhao= 0;
        public int grade = 0;
}
