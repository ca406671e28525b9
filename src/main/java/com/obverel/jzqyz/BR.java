package com.obverel.jzqyz;

/**
 * Ids of the data-binding variables the layouts declare, in name order after _all.
 */
public class BR {
  /**
   * _all (0) notifies every bound variable. These ids must match the names in
   * DataBinderMapperImpl.InnerBrLookup.
   */
  public static final int _all = 0;

  public static final int deviceListViewModel = 1;

  public static final int mineViewModel = 2;

  public static final int startViewModel = 3;

  public static final int userInfo = 4;
}
