package com.obverel.jzqyz.ext

import com.contrarywind.interfaces.IPickerViewData

/**
 * A province of assets/Area.json: {name, city: [{name, area: [...]}]}; the area picker shows its
 * name.
 */
data class AreaBean(
    val name: String,
    val city: List<CityBean>
) : IPickerViewData {

    /**
     * Only provinces give picker text; a city's area list is plain names.
     */
    data class CityBean(
        val name: String,
        val area: List<String>
    )

    override fun getPickerViewText(): String = name
}
