/*
 * Gives the picture selector the image engine from ImgGlideEngine.createGlideEngine and a result
 * listener whose result and cancel callbacks do nothing.
 */
package com.gardatro.comm_lib

import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class ImgSelectorEngine : PictureSelectorEngine {
    /**
     * The non-null assertion throws if createGlideEngine returns null.
     */
    override fun createEngine(): ImageEngine = ImgGlideEngine.createGlideEngine()!!

    override fun getResultCallbackListener(): OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>) {

            }

            override fun onCancel() {

            }
        }
}
