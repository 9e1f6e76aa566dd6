package com.dorvivia.caijing.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gets a picture for the avatar from the camera (result request 1) or the gallery (request 3).
 * The camera writes into a file in the external storage root, handed out through the app's
 * FileProvider as content://.../download/<file>; imageCaptureUri keeps that uri for the result.
 */
public class PhoneCameraUtil {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 3;
    public static Uri imageCaptureUri;
    private Context context;
    private Activity activity;

    public PhoneCameraUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Asks for the camera and storage permissions when they are not granted yet. */
    public void getImageCameraPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CAMERA);
        }
    }

    public void getImageCamera() {
        File file = new File(Environment.getExternalStorageDirectory(), "head_" + System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageCaptureUri = FileProvider.getUriForFile(context, "com.dorvivia.caijing.fileprovider", file);
        } else {
            imageCaptureUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getImagePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Decodes the picture at path; null if it is no image. */
    public Bitmap getDeal(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The file path behind a picked uri: the media store's DATA column. */
    public String getPath(Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return path;
    }
}
