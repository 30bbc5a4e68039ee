/*
 * Shows a full-screen dialog that scans a QR code with the camera or decodes one from an image the
 * user picks, and reports a single outcome to the host. onCreateView inflates the layout and reads
 * the QrConfig from the arguments. The first onResume checks camera permission: it either builds a
 * CaptureHelper on a SurfaceView inserted under the other views, or asks for permission after
 * giving the optional QrCodeInterceptor a chance to take over. Camera results arrive in
 * onResultCallback and picked images are decoded in onActivityResult. Both paths end in onSuccess
 * or onFailed, which dismiss the dialog, notify the callback and send tracking events carrying the
 * timing map collected by dotUtils.
 */
package com.base.qrcodeimpl.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.base.qrcodeimpl.DecodeHelper;
import com.base.qrcodeimpl.zxing.util.CodeUriUtils;
import com.base.qrcodeimpl.zxing.util.DotTimeUtils;
import com.base.qrcodeimpl.zxing.util.PermissionUtils;
import com.base.qrcodeimpl.zxing.util.ResourceUtil;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>提供了扫描成功后的默认处理：{@link #onResultCallback(String)} 处理相机识别结果，{@link #onActivityResult(int, int, Intent)} 处理{@link #REQUEST_CODE_GALLERY_PICK}相册二维码图片，{@link #onRequestPermissionsResult(int, String[], int[])} 处理权限获取之后的回调
 *
 */
public class CaptureFragment extends DialogFragment implements OnCaptureCallback, IResultCallback<String>,QrCodeInterceptor ,
        QrCodeInterceptor.PermissionHandler, DialogInterface.OnKeyListener {
    /**
     * Bundle key under which newInstance stores the QrConfig and onCreateView reads it back.
     */
    private static final String CONFIG = "qrConfig";


    /**
     * Optional receiver for tracking events; track() does nothing while it is null.
     */
    private ITrackData trackCallback;
    /**
     * Created lazily by initCaptureHelper once camera permission is held, and null until then,
     * which is why every lifecycle forward checks it first.
     */
    private CaptureHelper mCaptureHelper;

    private ViewfinderView viewfinderView;
    /**
     * Built in code rather than inflated, and added at index 0 of the root so it draws beneath the
     * viewfinder and title bar.
     */
    private SurfaceView surfaceView;


    private View layoutTitleBar;
    /**
     * setGalleryViewHidden shows at most one of these two entries, chosen by orientation, and
     * neither when qrConfig.disabledGallery is set.
     */
    private View galleryLayoutVert, galleryLayoutLand;
    /**
     * When null, askPermissionBefore, whenPermissionDenied and enableDecodePlus all return false,
     * so the default flow runs.
     */
    private QrCodeInterceptor qrCodeInterceptor;

    /** 是否跳到到系统管理界面 返回会刀 initCaptureHelper 中 **/
    private boolean toSystemSettings = false;

    private ViewGroup mRootView;
    /**
     * Set by either onAttach overload and used for resource lookups, permission checks and view
     * creation, so those calls need the fragment attached.
     */
    private Context mContext;

    /**
     * Host receiver for the outcome; when null the outcome is only tracked.
     */
    private IResultCallback<String> callback;

    /**
     * initUI and setGalleryViewHidden dereference this, so the arguments must carry a config, as
     * newInstance ensures.
     */
    private QrConfig qrConfig;

    /**
     * Requesting permission pauses and resumes the fragment, so this flag keeps onResume from
     * calling initCaptureHelper again on every resume.
     */
    private boolean isInit = false;

    /** Set once the camera permission is denied here; from then on, no rationale means "never ask again". **/
    private boolean cameraDenied = false;

    /**
     * Passed to PermissionUtils as request codes and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_STORAGE = 2;

    /**
     * 选择系统图片Request Code
     */
    public static final int REQUEST_CODE_GALLERY_PICK = 1001;

    /**
     * The config goes into the arguments Bundle, which the platform keeps when it recreates the
     * fragment, so onCreateView can always read it back.
     */
    public static CaptureFragment newInstance(QrConfig qrConfig) {
        Bundle bundle = new Bundle();
        CaptureFragment fragment = new CaptureFragment();
        bundle.putSerializable(CONFIG, qrConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both overloads store the context, so mContext is set whichever one the platform invokes.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * 结果回调
     *
     * @param callback 实现onSuccess() 和 onFailed() 方法
     */
    public void setResultCallback(IResultCallback<String> callback) {
        this.callback = callback;
    }

    public void setTrackDataCallback(ITrackData trackCallback) {
        this.trackCallback = trackCallback;
    }

    /**
     * 设置拦截器：可在申请权限前、权限被拒绝时接管处理，并决定是否启用增强解码。<p/>
     * Not Set 或者 Return false-按默认流程处理
     */
    public void setQrCodeInterceptor(QrCodeInterceptor qrCodeInterceptor) {
        this.qrCodeInterceptor = qrCodeInterceptor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        super.onCreate(savedInstanceState);
        // Full screen style without title
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "qr_style_DialogFullScreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation and returns without effect when getDialog() is null, for example
        // when the fragment is embedded rather than shown as a dialog.
        initFullScreen();
        mRootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        // Read before initUI, which needs the colours, tip text and gallery flag from it.
        qrConfig = (QrConfig) getArguments().getSerializable(CONFIG);
        initUI();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touches outside cannot dismiss the dialog. The back key is routed to onKey, so every
            // way of leaving goes through quit() and reports an outcome.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(this);
        }

        return mRootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records a timing mark that ends up in the map sent with the decode event.
        dotUtils.dot(DotTimeUtils.Event.view_create);
    }

    /**
     * 横竖屏兼容
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the orientation-specific layout when the host handles the configuration
        // change itself.
        super.onConfigurationChanged(newConfig);
        setGalleryViewHidden();
    }

    /**
     * Reads the current orientation. Landscape shows the landscape gallery entry with a 24dp title
     * margin; portrait shows the vertical entry with 48dp. CodeUriUtils is told which orientation
     * applies. For example, at density 2.0 the portrait margin becomes 96px.
     */
    private void setGalleryViewHidden() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutTitleBar.getLayoutParams();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            galleryLayoutLand.setVisibility(qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            galleryLayoutVert.setVisibility(View.GONE);
            layoutParams.topMargin = dip2px(getActivity(), 24);
            CodeUriUtils.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            galleryLayoutVert.setVisibility(qrConfig.disabledGallery ? View.GONE : View.VISIBLE);
            galleryLayoutLand.setVisibility(View.GONE);
            layoutParams.topMargin = dip2px(getActivity(), 48);
            CodeUriUtils.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        layoutTitleBar.setLayoutParams(layoutParams);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. At density
        // 1.5, 24dp gives 36.5, which becomes 36; at 2.75, 48dp gives 132.5, which becomes 132.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 兼容式全屏 (内容区向下兼容，即适配全面屏，又兼容老版本)
     */
    private void initFullScreen() {
        if (getDialog() == null) {
            return;
        }
        if (getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Clears the default dialog window padding so the content reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // From API 21 the window draws the system bar background itself, and the status bar is
        // made transparent over the camera preview.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // From API 28 content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // On API 19 and later the navigation bar is hidden in sticky immersive mode; older
        // versions only get the layout flags.
        int systemUI = Build.VERSION.SDK_INT >= 19
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(systemUI);
        // Changes to the attributes object take effect only once it is passed back here.
        window.setAttributes(attributes);
    }

    /**
     * 初始化相关UI
     */
    public void initUI() {

        // When this yields 0, the viewfinder setup is skipped and viewfinderView stays null, which
        // is then handed to CaptureHelper.
        int id = getViewfinderViewId();
        if (id != 0) {
            viewfinderView = (ViewfinderView) mRootView.findViewById(id);
            // The corner colour is used for both the corners and the frame.
            viewfinderView.setCornerColor(qrConfig.cornerColor);
            viewfinderView.setLabelTextLocation(ViewfinderView.TextLocation.BOTTOM);
            viewfinderView.setFrameColor(qrConfig.cornerColor);
            viewfinderView.setLabelText(qrConfig.tipsText);
            viewfinderView.setLaserColor(qrConfig.scanLineColor);
        }

        layoutTitleBar = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_titlebar"));
        View ivBack = mRootView.findViewById(ResourceUtil.getId(mContext, "iv_qr_title_back"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click before quit() dismisses the dialog, so the mark is included in
                // the map sent on finish.
                dotUtils.dot(DotTimeUtils.Event.click_back);
                quit();
            }
        });

        galleryLayoutVert = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_gallery_vert"));
        // The vertical and landscape entries behave the same: they open the picker, record a
        // timing mark and send a gallery event.
        galleryLayoutVert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanFromGallery();
                dotUtils.dotClickGallery();
                track(ITrackData.EventId.gallery.name(), new HashMap<String, String>());
            }
        });
        galleryLayoutLand = mRootView.findViewById(ResourceUtil.getId(mContext, "layout_qr_gallery_land"));
        galleryLayoutLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanFromGallery();
                dotUtils.dotClickGallery();
                track(ITrackData.EventId.gallery.name(), new HashMap<String, String>());
            }
        });

        // Applies the orientation layout once at creation; onConfigurationChanged repeats it
        // later.
        setGalleryViewHidden();
        // A page event is sent each time the view is built.
        track(ITrackData.EventId.page.name(), new HashMap<String, String>());
    }

    /**
     * <p>权限之类判断，初始化扫码 mCaptureHelper.onCreate 并设置回调，无相机权限时申请权限
     */
    public void initCaptureHelper() {
        // Safe to call repeatedly. The surface view and helper are created only once, so later
        // calls, after a permission grant or a return from settings, reuse them and only record
        // the scanner-start mark.
        if (checkPermissionCamera()) {

            if (surfaceView == null) {
                surfaceView = new SurfaceView(mContext);
                surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mRootView.addView(surfaceView, 0);
            }
            if (mCaptureHelper == null) {
                // The helper is initialised and then this fragment is registered, so decoded text
                // arrives in onResultCallback.
                mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, null);
                // 初始化扫码
                mCaptureHelper.onCreate();

                // 设置回调
                mCaptureHelper.setOnCaptureCallback(this);
            }
            dotUtils.dot(DotTimeUtils.Event.scaner_start);
        } else {
            // Without permission the scan cannot start; the request below may still end in
            // onFailed.
            requestPermissionCameraOnce();
        }
    }


    private boolean checkPermissionCamera() {
        return PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA);
    }

    private void requestPermissionCameraOnce() {
        // A true result means the interceptor has taken over. It may later call askPermission,
        // toPermissionSystemSetting or quit on the handler passed as this.
        if (!askPermissionBefore(this)) {
            requestPermissionCamera();
        }
    }


    private void requestPermissionCamera() {
        try {
            dotUtils.dot(DotTimeUtils.Event.request_camera_start);
            // Any throwable while requesting is turned into onFailed, which also dismisses the
            // dialog.
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA);
        } catch (Throwable e) {
            onFailed(new QrException(-4, "\u672a\u77e5\u9519\u8bef"));
        }

    }

    public void scanFromGallery() {//打开相册
        // An openable image content request. The chosen image returns to onActivityResult under
        // REQUEST_CODE_GALLERY_PICK.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY_PICK);
        // Runs right after the picker is launched, so OpenCV setup overlaps with the user choosing
        // an image.
        initDecodePlusPre();
    }


    private boolean checkPermissionStorage() {
        return PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void requestPermissionStorage() {
        try {
            dotUtils.dot(DotTimeUtils.Event.request_storage_start);
            // A grant comes back in onRequestPermissionsResult, which reopens the picker.
            PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_STORAGE);
        } catch (Throwable e) {
            onFailed(new QrException(-4, "\u8bfb\u53d6\u5916\u90e8\u5b58\u50a8\u6743\u9650\u9519\u8bef"));
        }
    }

    private void requestPermissionStorageOnce() {
        // Uses the same interceptor gate as the camera request.
        if (!askPermissionBefore(this)) {
            requestPermissionStorage();
        }
    }


    private void initDecodePlusPre() {
        // OpenCV is loaded only when the interceptor enables the enhanced decoder.
        if (enableDecodePlus()) {
            DecodeHelper.initOpenCV(mContext);
        }
    }

    /**
     * 获取选择图片结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results fall through with no callback. For example,
        // backing out of the picker leaves the dialog open and the camera scanning.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_GALLERY_PICK) {
            //相册
            if (resultCode == Activity.RESULT_OK) {
                // A missing Uri also returns silently, leaving the scan running.
                if (data == null || data.getData() == null) {
                    return;
                }
                final Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    try {
                        // Decoding runs on a worker thread. The decode-plus path is tried first
                        // only when enableDecodePlus() is true, and ZXing runs only if that
                        // produced an empty string. The outcome is posted back to the UI thread
                        // because onSuccess/onFailed dismiss the dialog and call the host
                        // callback. The activity is taken here, while the fragment is attached;
                        // once the user has closed the dialog meanwhile, the outcome is dropped.
                        final Activity activity = getActivity();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Records whether the enhanced decoder was active, for the map
                                // sent with the decode event.
                                dotUtils.dot(DotTimeUtils.Event.enable_decode_plus, String.valueOf(enableDecodePlus()));
                                // Hands the application to CodeUriUtils before parseCode runs
                                // below.
                                CodeUriUtils.setApplication(activity.getApplication());
                                String imgQrCodeResult = "";

                                // decodePlus 解析
                                if (enableDecodePlus()) {
                                    dotUtils.dot(DotTimeUtils.Event.decode_plus_start);
                                    // Null and empty results both count as a miss for
                                    // TextUtils.isEmpty, so either one falls through to ZXing.
                                    imgQrCodeResult = DecodeHelper.decodeWithBitmap(selectedImageUri);
                                    dotUtils.dot(DotTimeUtils.Event.decode_plus_end);
                                    dotUtils.dotConsume(DotTimeUtils.Event.decode_plus_result, imgQrCodeResult);
                                }

                                // zxing 解析
                                if (TextUtils.isEmpty(imgQrCodeResult)) {
                                    dotUtils.dot(DotTimeUtils.Event.decode_zxing_start);
                                    imgQrCodeResult = CodeUriUtils.parseCode(selectedImageUri);
                                    dotUtils.dot(DotTimeUtils.Event.decode_zxing_end);
                                    dotUtils.dotConsume(DotTimeUtils.Event.decode_zxing_result, imgQrCodeResult);
                                }

                                // A final copy is needed so the UI-thread Runnable can capture the
                                // result.
                                final String finalImgQrCodeResult = imgQrCodeResult;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(finalImgQrCodeResult)) {
                                            onSuccess(finalImgQrCodeResult);
                                        } else {
                                            onFailed(new QrException(-8, "\u4e8c\u7ef4\u7801\u56fe\u7247\u89e3\u6790\u5931\u8d25"));
                                        }
                                    }
                                });
                            }
                        }).start();
                    } catch (Exception e) {
                        // This catch only sees exceptions from creating or starting the thread;
                        // exceptions inside run() occur on the worker thread.
                        e.printStackTrace();
                        onFailed(new QrException(-7, "\u4e8c\u7ef4\u7801\u56fe\u7247\u89e3\u6790\u5f02\u5e38"));
                    }
                } else {
                    onFailed(new QrException(-6, "\u83b7\u53d6\u56fe\u7247\u8def\u5f84\u9519\u8bef"));
                }
            }
        }
    }

    /**
     * 获取绝对路径
     */
    public static String getPathFromUri(Context context, Uri uri) {

        // Reads the "_data" column of the first row. It returns null when the resolver yields no
        // cursor or any step throws, for example when that column is absent and getColumnIndex
        // returns -1. The cursor is closed on both paths.
        Cursor cursor = context
                .getContentResolver()
                .query(uri, null, null, null, null);

        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            String filePath = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
            return filePath;
        } catch (Throwable e) {
            cursor.close();
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            dotUtils.dot(DotTimeUtils.Event.request_camera_end);
            // The permission is rechecked rather than read from grantResults. A grant builds the
            // helper through initCaptureHelper.
            if (checkPermissionCamera()) {
                initCaptureHelper();
            } else {
                // Set before the interceptor is consulted, so askPermission can tell a later
                // missing rationale apart from a first request.
                cameraDenied = true;
                // If a rationale should be shown, the user denied once; otherwise they chose never
                // to be asked again. Either reason goes to the interceptor, and if it returns
                // false the scan fails.
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    if (!whenPermissionDenied(PermissionDeniedReason.USER_DENIED, this)) {
                        onFailed(new QrException(-3, "\u76f8\u673a\u6743\u9650\u83b7\u53d6\u5931\u8d25"));
                    }
                } else {
                    if (!whenPermissionDenied(PermissionDeniedReason.NEVER_SHOW, this)) {
                        onFailed(new QrException(-3, "\u76f8\u673a\u6743\u9650\u83b7\u53d6\u5931\u8d25"));
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_STORAGE) {
            dotUtils.dot(DotTimeUtils.Event.request_storage_end);
            // A storage denial does nothing and the dialog stays open.
            if (checkPermissionStorage()) {
                scanFromGallery();
            }
        }
    }

    /**
     * 获取布局Id
     */
    public int getLayoutId() {
        // Looked up by resource name. An overriding layout must still contain the views that
        // initUI finds and attaches listeners to.
        return ResourceUtil.getLayoutId(mContext, "qr_capture");
    }

    /**
     * 获取扫码取景界面Id
     */
    public int getViewfinderViewId() {
        return ResourceUtil.getId(mContext, "viewfinderView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 首次显示或从系统设置返回时初始化扫码，有相机权限时恢复扫码
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts scanning or asks for camera permission.
        if (!isInit) {
            initCaptureHelper();
            isInit = true;
        }

        // toPermissionSystemSetting sets this flag. It is cleared here, so only the first resume
        // after returning from settings rechecks the permission.
        if (toSystemSettings) {
            initCaptureHelper();
            toSystemSettings = false;
        }

        // The helper is resumed only when it exists and permission is still held, for example not
        // while the permission request is pending.
        if (checkPermissionCamera()) {
            if (mCaptureHelper != null) {
                mCaptureHelper.onResume();
                dotUtils.dot(DotTimeUtils.Event.on_resume);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is forwarded under the same two conditions as resume.
        if (checkPermissionCamera()) {
            if (mCaptureHelper != null) {
                mCaptureHelper.onPause();
                dotUtils.dot(DotTimeUtils.Event.on_pause);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released only when permission is still held at destroy time.
        if (checkPermissionCamera()) {
            if (mCaptureHelper != null) {
                mCaptureHelper.onDestroy();
                dotUtils.dot(DotTimeUtils.Event.on_destroy);
            }
        }
    }

    /**
     * 获取二维码内容，结果回调{@link #onSuccess(String)}
     *
     * @param result 结果数据。
     * @return true，连续扫码需要设置。
     */
    @Override
    public boolean onResultCallback(String result) {

        // These marks are recorded before onSuccess reads the dot map, so they appear in the
        // decode event.
        dotUtils.dot(DotTimeUtils.Event.scaner_end);
        dotUtils.dotConsume(DotTimeUtils.Event.scaner_result, result);

        onSuccess(result);
        return true;
    }

    @Override
    public void onSuccess(String result) {
        // pop() runs first so its closing marks land in the dot map. Then the host is told, and
        // the finish event carries result "1" with the decoded text as link.
        pop();
        if (callback != null) {
            callback.onSuccess(result);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("result", "1");
        map.put("link", result);
        track(ITrackData.EventId.finish.name(), map);

        track(ITrackData.EventId.decode.name(), dotUtils.getDotMap());
    }

    @Override
    public void onFailed(QrException e) {
        // Mirrors onSuccess with result "0". Message and code are added only when e is non-null;
        // otherwise the finish event carries just the result.
        pop();
        if (callback != null) {
            callback.onFailed(e);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("result", "0");
        if (e != null) {
            map.put("message", e.getMessage());
            map.put("code", e.code + "");
        }
        track(ITrackData.EventId.finish.name(), map);

        track(ITrackData.EventId.decode.name(), dotUtils.getDotMap());
    }

    public void pop() {
        try {
            dotUtils.dot(DotTimeUtils.Event.view_destroy);
            dotUtils.dotConsume(DotTimeUtils.Event.view_consume, "");
            // Any throwable is swallowed here. dismissAllowingStateLoss also works after the host
            // has saved its state.
            dismissAllowingStateLoss();
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean askPermissionBefore(PermissionHandler handler) {
        // Without an interceptor, false means the system permission request proceeds.
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.askPermissionBefore(handler);
        }
        return false;
    }

    @Override
    public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler) {
        // Without an interceptor, false makes the caller report onFailed.
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.whenPermissionDenied(reason, handler);
        }
        return false;
    }

    @Override
    public boolean enableDecodePlus() {
        // Called on the UI thread and on the decode worker thread, so the interceptor may be
        // queried from both.
        if (qrCodeInterceptor != null) {
            return qrCodeInterceptor.enableDecodePlus();
        }
        return false;
    }

    @Override
    public void askPermission() {
        // Before any denial, the rationale check is also false, and cameraDenied keeps that first
        // case on the normal request. After a denial with no rationale, the user is sent to the
        // settings screen instead. For example, a first call requests the dialog; a call after
        // choosing "don't ask again" opens app settings.
        if (cameraDenied && !PermissionUtils.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//don more ask
            toPermissionSystemSetting();
        } else {
            requestPermissionCamera();
        }
    }

    @Override
    public void toPermissionSystemSetting() {
        try {
            // Opens this app's details page in system settings. The flag makes the next onResume
            // rerun initCaptureHelper; if the page cannot open, the scan fails instead.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            startActivity(intent);
            toSystemSettings = true;
        } catch (Throwable e) {
            onFailed(new QrException(-4, "\u6253\u5f00\u5931\u8d25"));
            toSystemSettings = false;
        }
    }

    @Override
    public void quit() {
        // Back button, back key and interceptors leave through here; routing it through onFailed
        // closes the dialog and informs both host and tracker.
        onFailed(new QrException(-1, "\u7528\u6237\u53d6\u6d88"));
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog's own cancel does not run; other keys
        // keep default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return false;
    }

    private void track(String eventId, Map<String, String> map) {
        // Tracking is optional; events are dropped while no tracker is set.
        if (trackCallback != null) {
            trackCallback.scanTrackData(eventId, map);
        }
    }

    /**
     * One instance per fragment, created at construction so marks can be recorded from the first
     * lifecycle callback. Its map is attached to the decode event in onSuccess and onFailed.
     */
    DotTimeUtils dotUtils = new DotTimeUtils();

}
