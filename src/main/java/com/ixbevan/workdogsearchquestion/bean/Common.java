package com.ixbevan.workdogsearchquestion.bean;

import java.io.Serializable;

/**
 * 实体基类：可放入 Bundle 传递
 */
public class Common implements Serializable {
}
