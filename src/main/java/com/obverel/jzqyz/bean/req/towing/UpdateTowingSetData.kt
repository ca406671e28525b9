/*
 * Mutable pair of an end time and a uuid, both plain Strings with no checks here.
 */
package com.obverel.jzqyz.bean.req.towing

data class UpdateTowingSetData(
    var endTime: String,
    var uuid: String
)
