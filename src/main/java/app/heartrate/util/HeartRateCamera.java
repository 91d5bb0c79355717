/*
 * Drives the android.hardware.Camera preview shown in a CircleCameraPreview. The constructor
 * checks the camera permission and either opens the camera at once or requests it, and
 * onPermissionResult finishes that request. openCamera opens the camera, registers this object as
 * the surface holder's callback and starts the preview. startPreview sets the display rotation,
 * preview size and torch flash, and makes this object the preview callback. Each preview frame
 * then goes to frameListener with the current preview width and height. The camera and holder
 * fields are shared state that releaseCamera clears, and most failures show a toast and finish the
 * activity.
 */
package app.heartrate.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raldator.heartrate.view.CircleCameraPreview;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import common.util.DensityUtils;

/**
 * 相机预览封装，用于处理 Android SurfaceView 摄像头预览与展示。
 * 实现了 SurfaceHolder.Callback 和 Camera.PreviewCallback 接口，支持权限申请、预览尺寸选择、旋转补偿、开启关闭相机等功能。
 */
public class HeartRateCamera implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public Activity activity;
    /**
     * Index given to both Camera.open and Camera.getCameraInfo, so the rotation is computed for
     * the same camera that is opened; 0 is the first camera the system lists.
     */
    public int cameraId = 0;
    /**
     * Null until openCamera succeeds and again after releaseCamera; startPreview, surfaceChanged
     * and chooseSize check it before use.
     */
    public Camera camera;
    public CircleCameraPreview preview;
    /**
     * The preview's holder, kept so that releaseCamera can remove this callback and surfaceChanged
     * can restart on the same surface.
     */
    public SurfaceHolder holder;

    /**
     * 构造函数，初始化预览并检查权限，自动申请相机权限或直接启动预览
     *
     * @param preview SurfaceView 视图控件
     */
    public HeartRateCamera(Activity context, CircleCameraPreview preview) {
        this.activity = context;
        this.preview = preview;
        //先判断采集视频权限
        boolean hasPermission;

        //通过系统的API checkSelfPermission()检测是否已被授权
        hasPermission = Arrays.stream(permissions).allMatch(
                permission -> PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(activity, permission));
        // The permissions field is declared further down, but as an instance field initializer it
        // is already set when this body runs. The request below uses code 1, which
        // onPermissionResult matches.
        if (hasPermission) {
            openCamera();
        } else {
            //通过系统的API requestPermissions()来向用户动态申请运行时权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        }

    }

    /**
     * 启动预览（用于开启和旋转方向处理）
     *
     * @param holder SurfaceHolder
     */
    public void startPreview(SurfaceHolder holder) {
        // Returns quietly when no camera is open, for example after releaseCamera.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // Routes every preview frame to onPreviewFrame below.
            camera.setPreviewCallback(this);

            // 系统默认的旋转角度
            int rotateDegree = 0;

            if (camera != null) {
                // 该参数的计算关联到手机设备的旋转以及物理摄像头的角度和后置还是前置摄像头。
                // 首先我们获取摄像头信息和窗口管理对象。
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                WindowManager windowManager = activity.getWindowManager();

                // 然后以当前的设计的角度（竖直是 0，顺时针开始计算）。
                int degrees = 0;
                int rotation = windowManager.getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                // 计算要定向的角度=(摄像头角度-手机设定角度)，按后置和前置不同计算。
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // The front camera is mirrored, so the angles are added and then negated. With
                    // orientation 270 and display 90: (270+90)%360 = 0, then (360-0)%360 = 0.
                    rotateDegree = (info.orientation + degrees) % 360;
                    rotateDegree = (360 - rotateDegree) % 360;
                } else {
                    // Back camera: with orientation 90 and display 270, (90-270+360)%360 = 180.
                    // The +360 keeps the value non-negative before the modulo.
                    rotateDegree = (info.orientation - degrees + 360) % 360;
                }
                camera.setDisplayOrientation(rotateDegree);
            }
            // chooseSize may already have shown a toast and finished the activity when it returns
            // null.
            Camera.Size previewSize = chooseSize();
            if (previewSize == null || camera == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            Camera.Parameters cameraParam = camera.getParameters();
            if (cameraParam == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // Torch mode keeps the flash lit for as long as the preview runs, not only at capture.
            cameraParam.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cameraParam.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(cameraParam);
            // Starts only after the size and flash parameters are applied, so the first frames use
            // them.
            camera.startPreview();
        } catch (IOException e) {
            ToastUtils.showShort("相机出现未知名错误");
            activity.finish();
        }
    }

    public final void openCamera() {
        // Checks the device feature before Camera.open is tried.
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(activity, "该设备没有相机", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        try {
           // Camera.open throws if the camera is unavailable or held elsewhere, and the catch
           // below handles that.
           camera = Camera.open(cameraId);
            if (camera == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
            holder = preview.getHolder();
            // Registering here routes surfaceChanged and surfaceDestroyed of this preview to this
            // object.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The preview starts at once; when the surface later reports a change, surfaceChanged
            // stops it and restarts it on the same holder.
            startPreview(holder);
        } catch (Exception e) {
            Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * The preview callback is cleared first so no frame reaches onPreviewFrame during or after
     * release. The preview is stopped before the camera is released, and both fields are nulled so
     * that later calls return early.
     */
    public synchronized void releaseCamera() {
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            if (holder != null) {
                holder.removeCallback(this);
                holder = null;
            }
        }catch (Exception e){
            // Failures during release are only logged.
            Log.i("TAG", "releaseCamera: ");
        }


    }

    /**
     * 帧监听回调接口
     */
    public interface FrameListener {
        /**
         * data is the raw preview buffer; width and height are the camera's current preview size.
         */
        void onFrame(byte[] data, int width, int height);
    }

    /**
     * When null, frames are read but dropped.
     */
    public FrameListener frameListener;

    /**
     * 相机预览帧回调，获取帧数据并交由监听器处理
     *
     * @param data   帧图像数据
     * @param camera 当前摄像头
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            if (data == null || camera == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            // Parameters are queried on every frame so the reported size always matches the
            // camera's current setting.
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            Camera.Size size = parameters.getPreviewSize();
            if (size == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            if (frameListener != null) {
                frameListener.onFrame(data, size.width, size.height);
            }
        } catch (Exception e) {
            Log.i("onPreviewFrame", "onPreviewFrame: " + e.getMessage());
        }
    }

    /**
     * Surface 创建回调（目前无处理）
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

    }

    /**
     * Surface 尺寸变化回调，重新启动预览
     */
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Tests the stored holder, not the surfaceHolder argument.
        if (holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }
        // stop preview before making changes
        if (camera == null) {
            return;
        }
        try {
            // The preview is stopped before the settings are applied again; a failure here is
            // printed and the restart still goes ahead.
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // start preview with new settings
        startPreview(holder);
    }

    /**
     * Surface 销毁回调，释放相机资源
     */
    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        // The camera is released whenever its surface goes away.
        releaseCamera();
    }

    /**
     * 根据通过dp获取的目标宽高，匹配相机最接近的预览尺寸
     *
     * @return 最符合比例的相机预览分辨率
     */
    public final Camera.Size chooseSize() {
        if (camera == null) {
            Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        try {
            Camera.Parameters cameraParam = camera.getParameters();
            Resources resource = activity.getResources();
            DisplayMetrics metric = resource.getDisplayMetrics();
            if (metric == null || cameraParam == null) {
                Toast.makeText(activity, "相机出现未知名错误", Toast.LENGTH_SHORT).show();
                activity.finish();
                return null;
            }
            // Both targets are the same 160 dp value, so the target ratio below is always 1.
            int targetHeight = DensityUtils.dpToPx(160.0F);
            int targetWidth = DensityUtils.dpToPx(160.0F);
            List<Camera.Size> resolutionList = cameraParam.getSupportedPreviewSizes();
            if (resolutionList != null) {
                for (Camera.Size next : resolutionList) {
                    // An exact size match is returned first.
                    if (next.width == targetWidth && next.height == targetHeight) {
                        return next;
                    }
                }
            } else {
                // A null size list yields null, and startPreview then finishes the activity.
                return null;
            }
            float deviation = Float.MAX_VALUE;
            float mRatio = (float) targetWidth / targetHeight;
            Camera.Size sizeResult = null;
            for (Camera.Size next : resolutionList) {
                // Example: 640x480 deviates by 0.333 and 352x288 by 0.222, so 352x288 wins. The
                // strict < keeps the earlier size on a tie.
                float f = Math.abs(mRatio - (float) next.width / next.height);
                if (f < deviation) {
                    sizeResult = next;
                    deviation = f;
                }
            }
            return sizeResult;

        } catch (Exception e) {
            ToastUtils.showShort("相机出现未知名错误");
            activity.finish();
        }
        return  null;
    }

    /**
     * 处理权限请求结果，根据授权与否开启或关闭相机
     *
     * @param requestCode  请求码
     * @param permissionResult 权限结果数组
     */
    public void onPermissionResult(int requestCode, @NonNull int[] permissionResult) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked, which matches the single CAMERA permission
                // requested in the constructor.
                if (permissionResult.length > 0 && permissionResult[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    openCamera();
                } else {
                    // permission denied
                    releaseCamera();
                    // On denial the camera is released but the activity stays open.
                    Toast.makeText(activity, "请允许该权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Used by the constructor's check, which requires every entry in the array to be granted.
     */
    public String[] permissions = new String[]{Manifest.permission.CAMERA};

}
