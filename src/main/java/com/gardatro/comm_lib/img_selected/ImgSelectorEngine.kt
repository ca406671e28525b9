/*
 * Supplies PictureSelector's global engines. The image loader is ImgGlideEngine's shared instance.
 * The compress, compress-file, loader-data, video-player, sandbox, uri-to-file and layout-listener
 * factories and onCreateLoader all return null, so none of these is provided from here. Only the
 * result listener is a real object.
 */
package com.gardatro.comm_lib.img_selected

import com.luck.picture.lib.basic.IBridgeLoaderFactory
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.ExtendLoaderEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.luck.picture.lib.engine.SandboxFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.engine.VideoPlayerEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnInjectLayoutResourceListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * Engine handed to PictureSelector globally (BaseApp); PictureSelector falls back to it when a
 * selection's own engines are gone. Only the Glide image loader is supplied; the result listener
 * ignores both outcomes.
 */
class ImgSelectorEngine : PictureSelectorEngine {

    /**
     * Returns the same object on every call, because createGlideEngine hands back the lazily built
     * singleton, never a fresh loader.
     */
    override fun createImageLoaderEngine(): ImageEngine? = ImgGlideEngine.createGlideEngine()

    /**
     * Null means this engine offers no compressor. Each null factory below likewise leaves that
     * feature without a global engine from here.
     */
    override fun createCompressEngine(): CompressEngine? = null

    override fun createCompressFileEngine(): CompressFileEngine? = null

    override fun createLoaderDataEngine(): ExtendLoaderEngine? = null

    override fun createVideoPlayerEngine(): VideoPlayerEngine<*>? = null

    override fun onCreateLoader(): IBridgeLoaderFactory? = null

    override fun createSandboxFileEngine(): SandboxFileEngine? = null

    override fun createUriToFileTransformEngine(): UriToFileTransformEngine? = null

    override fun createLayoutResourceListener(): OnInjectLayoutResourceListener? = null

    /**
     * A new anonymous listener is built on each call. Both handlers have empty bodies, so a result
     * or a cancel delivered to it has no effect.
     */
    override fun getResultCallbackListener(): OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
            }

            override fun onCancel() {
            }
        }
}
