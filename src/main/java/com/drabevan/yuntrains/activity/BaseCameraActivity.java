/*
 * Each step goes out with its own request code and comes back through onActivityResult, which
 * moves the picture along: camera or album result to crop, crop result to compress, compress to
 * showImg. The files being worked on are kept in two fields, so each result branch relies on the
 * field set by the step that started it. Every file is written under a photos folder in the app
 * cache and reaches other apps as a FileProvider content uri with read and write grants.
 */
package com.drabevan.yuntrains.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.TImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera or picks one from the album, crops it where a crop activity is
 * installed, compresses it and hands the compressed copy to showImg.
 */
public abstract class BaseCameraActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which step has just returned.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PICK = 2;
    private static final int REQUEST_CROP = 3;
    // longest side of a compressed picture, in pixels
    private static final int MAX_SIZE = 1280;

    /**
     * Camera output, or the local copy of a picked image; set before the camera starts or when a
     * pick returns.
     */
    private File mPhotoFile;
    /**
     * Output of the crop step; set in crop and read when the crop result comes back.
     */
    private File mCropFile;

    protected abstract void showImg(TImage image);

    public void takePhotoWithCrop() {
        // The camera is started only when permissionsGranted returns true; otherwise this method
        // starts nothing.
        if (permissionsGranted(Manifest.permission.CAMERA)) {
            mPhotoFile = newPhotoFile("photo");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes the full picture into mPhotoFile instead of
            // returning a thumbnail in the result.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(mPhotoFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    public void pickPhotoWithCrop() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            crop(mPhotoFile);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PICK) {
            // A picked image is first copied into the cache, so crop and compress work on a local
            // file the FileProvider can expose.
            mPhotoFile = newPhotoFile("pick");
            if (copy(data.getData(), mPhotoFile)) {
                crop(mPhotoFile);
            } else {
                showShort("图片读取失败");
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CROP) {
            compress(mCropFile);
        } else {
            // Canceled results and other request codes go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When no app handles the crop intent, the uncropped source is compressed instead, so the
     * picture still reaches showImg.
     */
    private void crop(File source) {
        mCropFile = newPhotoFile("crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(mCropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CROP);
        } else {
            compress(source);
        }
    }

    private void compress(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits MAX_SIZE: for 4000x3000 the side
        // goes 4000, 2000, 1000, so inSampleSize is 4 and the bitmap is about 1000x750. An
        // unreadable file gives sizes that are not positive, so the loop does not run and the null
        // bitmap below is caught.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            showShort("图片读取失败");
            return;
        }
        File compressed = newPhotoFile("compress");
        try (OutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            showShort("图片压缩失败");
            return;
        }
        // Only the compressed copy reaches showImg; the photo and crop files stay in the cache.
        showImg(new TImage(compressed.getPath()));
    }

    /**
     * Returns false when the resolver gives no stream or an IOException occurs, and true once the
     * whole stream has been copied in 4 KB chunks.
     */
    private boolean copy(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Names are the prefix, an underscore and the current millisecond, as in crop_<millis>.jpg;
     * mkdirs creates the folder on first use.
     */
    private File newPhotoFile(String prefix) {
        File dir = new File(getCacheDir(), "photos");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        // getUriForFile needs a provider declared with the package name plus .fileprovider as its
        // authority, and throws if there is none.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }
}
