/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.obverel.jzqyz.bus

class FinishInTractionPage
//完成牵引功能
