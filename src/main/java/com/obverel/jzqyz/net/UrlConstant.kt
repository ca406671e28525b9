package com.obverel.jzqyz.net

object UrlConstant {

    /**
     * Retrofit requires the base URL to end with a slash for relative paths to append.
     */
    const val API_URL = "https://api.vendor.example/"

    const val About_Us_https = "https://a.vendor.example/resources/qyz/page/about-us.html"
    const val Privacy_Agreement_https =
        "https://a.vendor.example/resources/qyz/page/privacy-note-android.html"
    const val User_Agreement_https =
        "https://a.vendor.example/resources/qyz/page/user-protocol.html"
    /**
     * Must match the header name in ApiService.upLoadAvatar, since both sides use this constant.
     */
    const val PICTURE_URL_KEY = "PICTURE_URL_KEY"
    const val PICTURE_URL = "https://img.vendor.example/"
    /**
     * A base URL such as http://127.0.0.1:PORT/ in the system property jzqyz.server points the API
     * and the picture host at a server on this machine; read at each use. Absent, the hosts stay.
     */
    fun server(): String? = System.getProperty("jzqyz.server")
    /**
     * The PDF opens inside the bundled pdf.js viewer from assets, passed through the file query
     * parameter.
     */
    const val User_Manual =
        "file:///android_asset/mozilla_pdf_js/web/viewer.html?file=https://a.vendor.example/resources/qyz/file/instruction.pdf"
}
