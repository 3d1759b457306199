// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector), not served here: only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.util.List;

/**
 * The chained selection settings. The system picker honours the media type, single or multiple
 * selection, the maximum count, GIF filtering and compression (a local copy); the other settings
 * belong to the library's own picker screens and are only kept.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final int mimeType;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private boolean isGif;
    private boolean compress;
    private ImageEngine imageEngine;
    private PictureParameterStyle style;
    private List<LocalMedia> selectionMedia;
    private boolean withVideoImage;
    private boolean useCustomCamera;
    private int requestedOrientation;
    private boolean androidQTransform;
    private boolean enableCrop;
    private boolean multipleSkipCrop;
    private boolean multipleRecyclerAnimation;
    private int minSelectNum;
    private int minVideoSelectNum;
    private int maxVideoSelectNum;
    private int imageSpanCount;
    private boolean returnEmpty;
    private boolean notPreviewDownload;
    private int queryMaxFileSize;
    private boolean singleDirectReturn;
    private boolean previewImage;
    private boolean enablePreviewAudio;
    private boolean camera;
    private String imageFormat;
    private boolean zoomAnim;
    private float sizeMultiplier;
    private int circleStrokeWidth;
    private boolean freeStyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean openClickSound;
    private int cutOutQuality;
    private int minimumCompressSize;
    private boolean synOrAsy;
    private boolean rotateEnabled;
    private boolean scaleEnabled;
    private int videoMaxSecond;
    private int videoMinSecond;
    private boolean dragFrame;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) {
        this.style = style;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /** The earlier selection; the system picker cannot preselect, so it is only kept. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia = selectionMedia;
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean withVideoImage) {
        this.withVideoImage = withVideoImage;
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean useCustomCamera) {
        this.useCustomCamera = useCustomCamera;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean androidQTransform) {
        this.androidQTransform = androidQTransform;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel isMultipleSkipCrop(boolean multipleSkipCrop) {
        this.multipleSkipCrop = multipleSkipCrop;
        return this;
    }

    public PictureSelectionModel isMultipleRecyclerAnimation(boolean multipleRecyclerAnimation) {
        this.multipleRecyclerAnimation = multipleRecyclerAnimation;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel minVideoSelectNum(int minVideoSelectNum) {
        this.minVideoSelectNum = minVideoSelectNum;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        this.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        this.notPreviewDownload = notPreviewDownload;
        return this;
    }

    public PictureSelectionModel queryMaxFileSize(int queryMaxFileSize) {
        this.queryMaxFileSize = queryMaxFileSize;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        this.singleDirectReturn = singleDirectReturn;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel imageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Both ratios are dropped in this stub, while PictureSelector uses them as the aspect
        // ratio of the crop frame.
        return this;
    }

    public PictureSelectionModel setCircleStrokeWidth(int circleStrokeWidth) {
        this.circleStrokeWidth = circleStrokeWidth;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PictureSelectionModel cutOutQuality(int cutOutQuality) {
        this.cutOutQuality = cutOutQuality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int minimumCompressSize) {
        this.minimumCompressSize = minimumCompressSize;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        this.videoMinSecond = videoMinSecond;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean dragFrame) {
        this.dragFrame = dragFrame;
        return this;
    }

    /** Opens the system picker; the answer arrives in the activity's onActivityResult. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType == PictureConfig.TYPE_IMAGE ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker sets no upper count, so extra items are dropped later in
        // obtainMultipleResult, while PictureSelector stops the user at the maximum in its own
        // screen.
        if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.current = this;
        activity.startActivityForResult(intent, requestCode);
    }

    Context context() {
        return activity.getApplicationContext();
    }

    int maxCount() {
        return selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
    }

    boolean acceptsGif() {
        return isGif;
    }

    boolean compressEnabled() {
        return compress;
    }
}
