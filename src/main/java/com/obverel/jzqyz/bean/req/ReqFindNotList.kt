/*
 * Request body carrying page number, page size and a status filter.
 */
package com.obverel.jzqyz.bean.req

data class ReqFindNotList(val pageNumber: Int, val pageSize: Int, val status: Int)
