/*
 * Declares a class with no fields; as a plain class, its instances compare by identity.
 */
package com.obverel.jzqyz.bean.res.user

class UserRegistered
