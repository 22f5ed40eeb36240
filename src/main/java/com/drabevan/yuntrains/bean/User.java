/*
 * Holds a user's ID, user name and the UserCode string.
 */
package com.drabevan.yuntrains.bean;

public class User {
    public String UserID;
    public String UserCode;
    public String UserName;
}
