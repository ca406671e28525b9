/*
 * Opens the picture selector from a fragment to pick and crop a single image: a gallery with a
 * camera entry, a fixed square crop shown in a circle, then compression. The selected media or a
 * cancel is reported through the caller's two lambdas. Images are loaded by the engine from
 * ImgGlideEngine.createGlideEngine, and a custom animation style drives the picker's window
 * transitions.
 */
package com.gardatro.comm_lib.utils

import android.content.pm.ActivityInfo
import androidx.fragment.app.Fragment
import com.gardatro.comm_lib.ImgGlideEngine
import com.gardatro.comm_lib.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.PictureFileUtils

/**
 * 类描述：选择器工具
 */
object ImgSelectorUtils {
    //创建图片加载器
    private fun imageEngine(): ImageEngine = ImgGlideEngine.createGlideEngine()!!

    /**
     * selectorResult receives the library's result list unchanged, and selectorCancel runs from
     * the listener's onCancel.
     */
    fun selectorHeadImg(
        fragment: Fragment,
        selectorResult: (result: MutableList<LocalMedia>) -> Unit,
        selectorCancel: () -> Unit
    ) {
        // Empties the picture library's cache directory first, so files it cached for an earlier
        // pick are gone once this runs.
        PictureFileUtils.deleteAllCacheDirFile(fragment.context)
        // The settings combine into a fixed 1:1 square crop shown under a circular mask, with crop
        // output and compression both at quality 60. Compression runs asynchronously and skips
        // files below the 1000 size threshold.
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .selectionMode(PictureConfig.SINGLE) // 多选 or 单选
            .isPageStrategy(true, true) // 是否开启分页模式 (默认开启)
            .imageEngine(imageEngine())
            .isWeChatStyle(true) // 是否开启微信图片选择风格
            .theme(R.style.picture_WeChat_style)// 主题样式(不设置为默认样式)
            .isCamera(true) // 是否显示拍照按钮
            .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
            .isPreviewEggs(true) //预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
            .isPreviewImage(true) // 是否可预览图片
            .isEnableCrop(true) // 是否裁剪
            .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
            .rotateEnabled(true) // 裁剪是否可旋转图片
            .scaleEnabled(true) // 裁剪是否可放大缩小图片
            .isDragFrame(false) //是否可拖动裁剪框(固定)
            .isAndroidQTransform(true)
            .setPictureWindowAnimationStyle(openPhotoAlbumAnim())// 自定义相册启动退出动画
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向
            .hideBottomControls(false) // 是否显示uCrop工具栏
            .isCompress(true) // 是否压缩 默认false
            .compressQuality(60) // 图片压缩后输出质量
            .synOrAsy(true) // 同步false或异步true 压缩 默认同步
            .compressFocusAlpha(true)// 压缩后.png 格式是否有透明通道 默认不透明
            .minimumCompressSize(1000) // 小于1000kb的图片不压缩
            .cutOutQuality(60) // 裁剪输出头像 60画质
            .circleDimmedLayer(true) // 是否圆形裁剪
            .withAspectRatio(1, 1) // 裁剪比例 如16:9 3:2 3:4 等
            .showCropFrame(true)// 是否显示裁剪边框 如果是圆形裁剪时建议设置为false
            .showCropGrid(true)// 是否显示裁剪矩阵网格 圆形裁剪时建议设为false
            .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
            .isAutomaticTitleRecyclerTop(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    selectorResult(result)
                }

                override fun onCancel() {
                    selectorCancel()
                }
            })
    }


    /**
     * 自定义相册启动退出动画
     */
    private fun openPhotoAlbumAnim(): PictureWindowAnimationStyle {
        // ofAllAnimation applies the same up-in and down-out pair to the picker's window
        // transitions.
        val windowAnimationStyle = PictureWindowAnimationStyle()
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in,
            R.anim.picture_anim_down_out)
        return windowAnimationStyle
    }
}
