/*
 * Opens a single-image gallery picker from a fragment, compresses the chosen image, crops it
 * square into an app-private folder, and hands the cropped file to a callback. selectorHeadImg
 * drives the whole flow: it clears the picker cache, then configures PictureSelector with a Glide
 * image engine, a Luban compress engine, a UCrop crop engine and the style built by
 * pictureSelectorStyle. The crop engine and buildOptions both write into the directory returned by
 * getSandboxPath. The result listener passes on the first item that carries a crop path, or
 * reports cancellation.
 */
package com.gardatro.comm_lib.img_selected

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.gardatro.comm_lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.PictureFileUtils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.yalantis.ucrop.UCrop
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

object ImgSelectorUtils {

    /**
     * A new engine is requested from the factory each time selectorHeadImg runs; the `!!` throws
     * NullPointerException if the factory returns null.
     */
    private fun imageEngine(): ImageEngine = ImgGlideEngine.createGlideEngine()!!

    /**
     * 风格初始化
     */
    private fun pictureSelectorStyle(context: Context): PictureSelectorStyle? {
        // Builds three separate sub-styles (main list, title bar, bottom bar) and attaches them
        // only at the end; the result is always non-null despite the nullable return type, and
        // takes effect only once passed to setSelectorUIStyle.
        val selectorStyle = PictureSelectorStyle()
        val selectMainStyle = SelectMainStyle()
        // Grid items show numbered selection badges while the preview checkbox does not, and the
        // preview shows a strip of the selected images.
        selectMainStyle.setSelectNumberStyle(true)
        selectMainStyle.setPreviewSelectNumberStyle(false)
        selectMainStyle.setPreviewDisplaySelectGallery(true)
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector)
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector)
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg)
        selectMainStyle.setSelectNormalTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_53575e
            )
        )
        // The "Normal" setters style the complete button before any image is chosen; the setters
        // at 73 to 75 style it once something is selected.
        selectMainStyle.setSelectNormalText(context.getString(R.string.ps_send))
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
        // 52 dp converted to pixels for the size of each thumbnail in the preview gallery strip.
        selectMainStyle.setAdapterPreviewGalleryItemSize(
            DensityUtil.dip2px(
                context,
                52f
            )
        )
        selectMainStyle.setPreviewSelectText(context.getString(R.string.ps_select))
        selectMainStyle.setPreviewSelectTextSize(14)
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
        // Pixel values depend on screen density, so this call and the one at 58 need the context.
        selectMainStyle.setPreviewSelectMarginRight(
            DensityUtil.dip2px(
                context,
                6f
            )
        )
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg)
        selectMainStyle.setSelectText(context.getString(R.string.ps_send_num))
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
        selectMainStyle.setMainListBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_black
            )
        )
        selectMainStyle.setCompleteSelectRelativeTop(true)
        selectMainStyle.setPreviewSelectRelativeBottom(true)
        selectMainStyle.setAdapterItemIncludeEdge(false)

        // 头部TitleBar 风格
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setHideCancelButton(true)
        titleBarStyle.setAlbumTitleRelativeLeft(true)
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg)
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_back)

        // 底部NavBar 风格
        val bottomNavBarStyle = BottomNavBarStyle()
        // The bottom bar here applies to the preview screen, using half-grey behind grey normal
        // text and white selected text.
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_half_grey
            )
        )
        bottomNavBarStyle.setBottomPreviewNormalText(context.getString(R.string.ps_preview))
        bottomNavBarStyle.setBottomPreviewNormalTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_9b
            )
        )
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16)
        bottomNavBarStyle.setCompleteCountTips(false)
        bottomNavBarStyle.setBottomPreviewSelectText(context.getString(R.string.ps_preview_num))
        bottomNavBarStyle.setBottomPreviewSelectTextColor(
            ContextCompat.getColor(
                context,
                R.color.ps_color_white
            )
        )

        // 设置各样式
        selectorStyle.setTitleBarStyle(titleBarStyle)
        selectorStyle.setBottomBarStyle(bottomNavBarStyle)
        selectorStyle.setSelectMainStyle(selectMainStyle)
        return selectorStyle
    }

    /**
     * 打开相册
     * @param selectedResult 返回裁剪后的文件
     * @param selectorCancel 取消
     */
    fun selectorHeadImg(
        fragment: Fragment,
        selectedResult: (fileResult: File) -> Unit,
        selectorCancel: () -> Unit
    ) {
        // If the fragment is not attached, its context is null and the method returns without
        // opening the picker or calling either callback.
        val context = fragment.context ?: return
        // Runs before the picker opens, so files left in the picker cache directory by an earlier
        // session are cleared first.
        PictureFileUtils.deleteAllCacheDirFile(fragment.context)
        PictureSelector.create(fragment)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isPageStrategy(true, true) // 分页模式
            .setImageEngine(imageEngine()) // 注册图片加载引擎
            .setCompressEngine(object : CompressEngine {
                // PictureSelector calls this with the selected items, and it must call
                // listener.onCall with the same list once compression finishes.
                override fun onStartCompress(
                    context: Context?,
                    list: java.util.ArrayList<LocalMedia>?,
                    listener: OnCallbackListener<java.util.ArrayList<LocalMedia>>?,
                ) {
                    list?.let {
                        val compressList = mutableListOf<Uri>()
                        for (i in it.indices) {
                            val media = it[i]
                            val availablePath = media.availablePath
                            val uri =
                                if (PictureMimeType.isContent(availablePath) || PictureMimeType.isHasHttp(
                                        availablePath
                                    )
                                ) Uri.parse(
                                    availablePath
                                ) else Uri.fromFile(File(availablePath))
                            // compressList keeps the same order as the media list, which lets the
                            // Luban callbacks map their index back to the LocalMedia at that
                            // position.
                            compressList.add(uri)
                        }
                        // compressList is empty only when the input list is empty, so the list
                        // goes back unchanged without starting Luban.
                        if (compressList.size == 0) {
                            listener?.onCall(it)
                            return
                        }

                        /*
                        Luban.Builder 自定义一系列参数
                        */Luban.with(context).load(compressList).ignoreBy(100) // 不压缩阈值，单位为KB
                            .filter { path ->
                                return@filter PictureMimeType.isUrlHasImage(path)
                                        && !PictureMimeType.isHasHttp(path)
                            }
                            .setRenameListener { filePath ->
                                val indexOf = filePath.lastIndexOf(".")
                                // Keeps the source extension for the compressed file, so
                                // "/x/photo.png" gets ".png", and a path with no dot falls back to
                                // ".jpg"; the name is DateUtils.getCreateFileName with the prefix
                                // "CMP_".
                                val postfix =
                                    if (indexOf != -1) filePath.substring(indexOf) else ".jpg"
                                return@setRenameListener DateUtils.getCreateFileName("CMP_") + postfix
                            }.setCompressListener(object : OnCompressListener {
                                override fun onStart() {
                                }

                                // Only files that exist and have a non-empty path are recorded as
                                // compressed; any other item keeps its current compression fields.
                                override fun onSuccess(i: Int, compressFile: File) {
                                    val media: LocalMedia = it[i]
                                    if (compressFile.exists() && !TextUtils.isEmpty(compressFile.absolutePath)) {
                                        media.isCompressed = true
                                        media.compressPath = compressFile.absolutePath
                                        // From Android Q on, the sandbox path is set to the
                                        // compressed file; on older versions it is cleared.
                                        media.sandboxPath =
                                            if (SdkVersionUtils.isQ()) media.compressPath else null
                                    }
                                    // The list is returned only when the callback for the last
                                    // index arrives; with single selection that is index 0.
                                    val index = it.size - 1
                                    if (i == index) {
                                        listener?.onCall(it)
                                    }
                                }

                                override fun onError(i: Int, e: Throwable?) {
                                    // An error reported with index -1 changes nothing and does not
                                    // call the listener; for a real index the item's compression
                                    // fields are reset.
                                    if (i != -1) {
                                        val media: LocalMedia = it[i]
                                        media.isCompressed = false
                                        media.compressPath = null
                                        media.sandboxPath = null
                                        val index = it.size - 1
                                        if (i == index) {
                                            listener?.onCall(it)
                                        }
                                    }
                                }
                            }).launch()
                    }
                }

            })
            .setCropEngine { cropFragment: Fragment, currentLocalMedia: LocalMedia, dataSource, requestCode: Int ->
                val currentCropPath = currentLocalMedia.availablePath
                val inputUri =
                    if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(
                            currentCropPath
                        )
                    ) Uri.parse(
                        currentCropPath
                    ) else Uri.fromFile(File(currentCropPath))
                // Each crop gets its own "CROP_" file in the sandbox directory, always with a .jpg
                // extension.
                val fileName = DateUtils.getCreateFileName("CROP_") + ".jpg"
                val destinationUri = Uri.fromFile(File(getSandboxPath(context), fileName))
                // The paths of every item in dataSource are passed to UCrop along with the current
                // image.
                val dataCropSource: java.util.ArrayList<String> = java.util.ArrayList()
                for (i in 0 until dataSource.size) {
                    dataCropSource.add(dataSource[i].availablePath)
                }
                val uCrop = UCrop.of(inputUri, destinationUri, dataCropSource)
                // 配置自定义的图片加载引擎
                uCrop.setImageEngine { engineContext, url, imageView ->
                    Glide.with(engineContext!!).load(url).into(imageView)
                }
                // Applies the square, freestyle crop settings from buildOptions, which also point
                // the output directory at the same sandbox folder.
                uCrop.withOptions(buildOptions(context))
                // If the crop fragment has no activity, the crop screen is not started.
                cropFragment.activity?.run {
                    uCrop.start(this, cropFragment, requestCode)
                }
            }
            // 设置相册主题风格
            .setSelectorUIStyle(pictureSelectorStyle(context))
            .isDisplayCamera(true)
            .setImageSpanCount(4) // 每行显示个数
            .isPageStrategy(true) // 是否开启分页策略
            .isPreviewImage(true)
            .isPreviewFullScreenMode(true)
            .isEmptyResultReturn(true) // 未选中时点击按钮是否返回
            .isAutomaticTitleRecyclerTop(true) // 点击相册标题滚动列表到顶部
            .isSyncCover(true)
            .isMaxSelectEnabledMask(true)
            .isCameraAroundState(true)
            .setRecyclerAnimationMode(2)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isMaxSelectEnabledMask(true)
            .isAutomaticTitleRecyclerTop(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // Only the first item with a cutPath is delivered, and only once; if none has one,
                // or result is null, neither callback runs.
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    result?.let {
                        for (media in it) {
                            if (media.cutPath != null) {
                                selectedResult.invoke(File(media.cutPath))
                                break
                            }
                        }
                    }
                }

                // Runs when the user leaves the picker without a result and forwards that to the
                // caller's cancel lambda.
                override fun onCancel() {
                    selectorCancel.invoke()
                }
            })

    }

    /**
     * 自定义裁剪存储地址
     */
    private fun getSandboxPath(context: Context): String {
        // An empty type name asks for the root of the app-specific external files directory.
        val externalFilesDir: File? = context.getExternalFilesDir("")
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        // The folder is created on first use and reused after that, so crop outputs from earlier
        // sessions stay in it.
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        // The trailing separator lets callers append a file name directly.
        return customFile.absolutePath + File.separator
    }

    /**
     * Crop settings shared with the crop engine: bottom controls hidden, frame and grid shown, and
     * a circular dimmed overlay.
     */
    fun buildOptions(context: Context): UCrop.Options {
        val options = UCrop.Options()
        // 是否隐藏底部容器，默认显示
        options.setHideBottomControls(true)
        //设置自由裁剪比例
        options.setFreeStyleCropEnabled(true)
        options.setShowCropFrame(true)
        options.setShowCropGrid(true)
        options.setCircleDimmedLayer(true)
        // A 1:1 ratio gives square output, which matches the circular overlay set just above.
        options.withAspectRatio(1F, 1F)
        // Same directory as the destinationUri built in the crop engine.
        options.setCropOutputPathDir(getSandboxPath(context))
        options.isCropDragSmoothToCenter(false)
        options.isForbidSkipMultipleCrop(false)
        // The status bar and toolbar share the grey color, with white widgets on top.
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        options.setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
        return options
    }
}
