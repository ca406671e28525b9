package com.obverel.jzqyz.cache.db

import androidx.lifecycle.MutableLiveData
import com.obverel.jzqyz.TestEnv
import com.obverel.jzqyz.base.AppViewModel
import com.obverel.jzqyz.cache.db.bean.DeviceData
import com.obverel.jzqyz.cache.db.bean.UserDevice
import com.obverel.jzqyz.cache.db.bean.UserInfo
import com.obverel.jzqyz.ui.mine.userinfo.UserInfoFragment
import com.obverel.jzqyz.ui.start.StartViewModel
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner

/**
 * The local database through the helpers of the app's view models: J/base/BaseViewModel (which the
 * screens' view models extend) and J/base/AppViewModel, which repeat the same helper names.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class AppDataBaseTest(private val helpers: String) {
    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun helpers() = listOf(arrayOf<Any>("BaseViewModel"), arrayOf<Any>("AppViewModel"))
    }

    /** A view model of the chosen kind, its helpers called by name. */
    private inner class Vm {
        val vm: Any = if (helpers == "AppViewModel") object : AppViewModel() {} else StartViewModel()
        fun call(name: String, vararg args: Any?) {
            vm.javaClass.methods.first { it.name == name && it.parameterCount == args.size }.invoke(vm, *args)
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> live(name: String) = vm.javaClass.getMethod("get" + name.replaceFirstChar { it.uppercase() })
            .invoke(vm) as MutableLiveData<T>

        /** Calls a loading helper until its LiveData shows what [done] expects (writes run on their own threads). */
        @Suppress("UNCHECKED_CAST")
        fun <T> load(helper: String, liveName: String, done: (T) -> Boolean): T {
            val live = live<Any?>(liveName)
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                live.value = null
                call(helper)
                TestEnv.waitFor("$helper to post") { live.value != null }
                if (done(live.value as T)) return live.value as T
                if (System.currentTimeMillis() > end) fail("$liveName stays ${live.value}")
                Thread.sleep(100)
            }
        }
    }

    private fun reading(mac: String, time: Long, heart: Int) = DeviceData().apply {
        device_Mac = mac; create_Time = time; heart_Rate = heart; breath_Rate = 14; sleep_Status = 2
    }

    @Test
    fun deviceDataReadsBackAndTheDayQueryKeepsOnlyThatDay() {
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 10) }.timeInMillis
        val end = day + 86_399_999
        val times = listOf(day - 1, day, day + 43_200_000, end, end + 1)
        val vm = Vm()
        vm.call("insertDeviceInfo", times.mapIndexed { i, t -> reading("AA:BB", t, 60 + i) })
        val all = vm.live<List<DeviceData>>("deviceDataList")
        TestEnv.waitFor("the rows read back") { all.value != null }
        assertEquals(times, all.value!!.map { it.create_Time }.sorted())
        val noon = all.value!!.single { it.create_Time == day + 43_200_000 }
        assertEquals(listOf("AA:BB", 62, 14, 2), listOf(noon.device_Mac, noon.heart_Rate, noon.breath_Rate, noon.sleep_Status))

        vm.call("queryDayDeviceData", day, end)
        val oneDay = vm.live<List<DeviceData>>("oneDayDeviceData")
        TestEnv.waitFor("the day's rows") { oneDay.value != null }
        assertEquals(listOf(day, day + 43_200_000, end), oneDay.value!!.map { it.create_Time }.sorted())
    }

    @Test
    fun userDevicesAreInsertedThenUpdatedByMac() {
        val writer = Vm()
        val reader = Vm()
        val map = writer.load<HashMap<String, UserDevice>>("allUserDevice", "userDeviceMap") { true }
        assertEquals(0, map.size)
        for ((mac, name) in listOf("AA:01" to "tc-f01", "AA:02" to "tc-f02")) {
            map[mac] = UserDevice().apply { device_Mac = mac; device_Name = name; user_Id = "u1"; device_Type = 1 }
            writer.call("updateOfInsertUserDevice", mac)
        }
        val saved = reader.load<HashMap<String, UserDevice>>("allUserDevice", "userDeviceMap") { it.size == 2 }
        assertEquals(listOf("tc-f01", "tc-f02"), saved.values.map { it.device_Name }.sorted())

        val loaded = writer.load<HashMap<String, UserDevice>>("allUserDevice", "userDeviceMap") { it.size == 2 }
        loaded["AA:01"]!!.device_New_Name = "bedroom"
        writer.call("updateOfInsertUserDevice", "AA:01")
        val updated = reader.load<HashMap<String, UserDevice>>("allUserDevice", "userDeviceMap") {
            it["AA:01"]?.device_New_Name == "bedroom"
        }
        assertEquals(2, updated.size)
        assertEquals("tc-f01", updated["AA:01"]!!.device_Name)
    }

    @Test
    fun userInfoIsInsertedThenUpdated() {
        val writer = Vm()
        val reader = Vm()
        val fresh = writer.load<UserInfo>("queryUserInfo", "userInfo") { true }
        assertEquals(UserInfoFragment.userId, fresh.user_Id)
        fresh.user_NIckname = "Lin"
        fresh.height = 170
        writer.call("updateOfInsertUserInfo")
        val saved = reader.load<UserInfo>("queryUserInfo", "userInfo") { it.user_NIckname == "Lin" }
        assertEquals(170, saved.height)

        fresh.user_NIckname = "Lu"
        writer.call("updateOfInsertUserInfo")
        val updated = reader.load<UserInfo>("queryUserInfo", "userInfo") { it.user_NIckname == "Lu" }
        assertEquals(listOf(saved.id, 170), listOf(updated.id, updated.height))
    }
}
