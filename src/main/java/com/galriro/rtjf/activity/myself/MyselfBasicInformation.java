/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday, email) and saves each edit
 * back to the current AVUser. initView fills the four text views from the user, then attaches a
 * watcher to each, so any later change to a text is saved through NetStr. The avatar goes through
 * several steps: the photo dialog offers camera or gallery, that result is passed to ClipActivity
 * for cropping, and the cropped file comes back as IMAGE_COMPLETE. The cropped image is then shown
 * locally and uploaded by NetPic, whose returned URL becomes the user's "photo". Logging out
 * clears the session and the fragments' static login flags.
 */
package com.galriro.rtjf.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.galriro.rtjf.R;
import com.galriro.rtjf.RTJFApplication;
import com.galriro.rtjf.activity.home.HomeFragment;
import com.galriro.rtjf.activity.live.LiveFragment;
import com.galriro.rtjf.common.manager.net.HttpConfig;
import com.galriro.rtjf.utils.Utils;
import com.galriro.rtjf.widget.CircleImageView;
import com.galriro.rtjf.widget.DatePicker;
import com.galriro.rtjf.widget.DialogNew;
import com.galriro.rtjf.widget.SystemBarTintManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyselfBasicInformation extends Activity implements View.OnClickListener {

    private ImageView back;
    /**
     * Target file for the camera capture; it is set only when the camera option is chosen.
     */
    private File file;

    private RelativeLayout myself_main_change_info_photo_into;
    private RelativeLayout myself_main_change_info_name;
    private RelativeLayout myself_main_change_info_sex;
    private RelativeLayout myself_main_change_info_birthday;
    private RelativeLayout myself_main_change_info_email;

    private CircleImageView myself_main_change_info_photo;
    private TextView myself_main_change_info_name_t;
    private TextView myself_main_change_info_sex_t;
    private TextView myself_main_change_info_birthday_t;
    private TextView myself_main_change_info_email_t;

    private TextView myself_main_change_info_out;


    private ListView listView;
    private List<String> list;
    private int type = 1;
    private DialogNew dialog;
    /**
     * Request codes: camera and gallery results both lead into the crop screen, whose result comes
     * back under IMAGE_COMPLETE.
     */
    private static final int RETURN_CAMERA = 12;
    private static final int RETURN_PHOTO = 13;
    public static final int IMAGE_COMPLETE = 14;


    private String name;
    private String sex;
    private String birthday2;
    private String email;


    private ImageLoader imageLoader;

    private DisplayImageOptions options = null;

    private SystemBarTintManager tintManager;

    /**
     * Path of the image being handled, overwritten at each step: first the camera or gallery file,
     * then the cropped file returned by ClipActivity.
     */
    private String path;
    /**
     * Last avatar URL returned by the upload; it is written from the OkHttp callback thread, not
     * the main thread.
     */
    private String photo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_main_change_info);
        initView();
        initWindow();
    }

    public void onResume() {
        super.onResume();
        // Analytics page timing: each onPageStart here pairs with the onPageEnd in onPause under
        // the same page name.
        MobclickAgent.onPageStart("MyselfBasicInformation");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyselfBasicInformation");
        MobclickAgent.onPause(this);
    }

    private void initWindow() {
        // Translucent bars exist from KitKat on; the tint manager then paints the status bar area
        // in the top bar colour, while older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.top_bottom_background));
            tintManager.setStatusBarTintEnabled(true);
        }
    }

    private void initView() {
        myself_main_change_info_photo_into = (RelativeLayout) findViewById(R.id.myself_main_change_info_photo_into);
        myself_main_change_info_name = (RelativeLayout) findViewById(R.id.myself_main_change_info_name);
        myself_main_change_info_sex = (RelativeLayout) findViewById(R.id.myself_main_change_info_sex);
        myself_main_change_info_birthday = (RelativeLayout) findViewById(R.id.myself_main_change_info_birthday);
        myself_main_change_info_email = (RelativeLayout) findViewById(R.id.myself_main_change_info_email);

        myself_main_change_info_photo = (CircleImageView) findViewById(R.id.myself_main_change_info_photo);
        myself_main_change_info_name_t = (TextView) findViewById(R.id.myself_main_change_info_name_t);
        myself_main_change_info_sex_t = (TextView) findViewById(R.id.myself_main_change_info_sex_t);
        myself_main_change_info_birthday_t = (TextView) findViewById(R.id.myself_main_change_info_birthday_t);
        myself_main_change_info_email_t = (TextView) findViewById(R.id.myself_main_change_info_email_t);

        myself_main_change_info_out = (TextView) findViewById(R.id.myself_main_change_info_out);

        back = (ImageView) findViewById(R.id.back);

        myself_main_change_info_photo_into.setOnClickListener(this);
        myself_main_change_info_name.setOnClickListener(this);
        myself_main_change_info_sex.setOnClickListener(this);
        myself_main_change_info_birthday.setOnClickListener(this);
        myself_main_change_info_email.setOnClickListener(this);
        myself_main_change_info_out.setOnClickListener(this);

        back.setOnClickListener(this);

        // Reads four fields of the logged-in user, so getCurrentUser must be non-null when this
        // screen opens. The texts are filled before the watchers below are attached, so this first
        // fill does not trigger a save.
        myself_main_change_info_name_t.setText((String) AVUser.getCurrentUser().get("Nickname"));
        myself_main_change_info_sex_t.setText((String) AVUser.getCurrentUser().get("sex"));
        myself_main_change_info_birthday_t.setText((String) AVUser.getCurrentUser().get("birthday"));
        myself_main_change_info_email_t.setText((String) AVUser.getCurrentUser().get("uEmail"));
        // The dialogs write the edited value into these texts; each change is saved through NetStr.
        saveOnEdit(myself_main_change_info_name_t, "Nickname");
        saveOnEdit(myself_main_change_info_sex_t, "sex");
        saveOnEdit(myself_main_change_info_birthday_t, "birthday");
        saveOnEdit(myself_main_change_info_email_t, "uEmail");


        seePic();


    }


    /**
     * Shows the stored avatar URL in the circle view; a missing URL, a load in progress and a
     * failed load all show the same bundled placeholder. The shared ImageLoader is initialised
     * with a default configuration each time this runs.
     */
    private void seePic() {
        Log.i("TAG", "PHOTOURL=" + AVUser.getCurrentUser().get("photo"));
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(MyselfBasicInformation.this));

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.bg_yh)
                .showImageForEmptyUri(R.mipmap.bg_yh)
                .showImageOnFail(R.mipmap.bg_yh)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
        imageLoader.displayImage((String) AVUser.getCurrentUser().get("photo"), myself_main_change_info_photo, options);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;


            // Camera choice from the photo dialog writes the capture to a fixed file at the root
            // of external storage. The path is also stored through Utils under "path", and
            // onActivityResult reads it back from there rather than from this field.
            case R.id.dialog_1:
                String photoSavePath = Environment.getExternalStorageDirectory().getPath() + "/";
                String photoSaveName = "aaa.png";
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                path = photoSavePath + photoSaveName;
                Utils.putValue(RTJFApplication.getInstance(), "path", path);
                file = new File(photoSavePath, photoSaveName);
                Uri imageUri = Uri.fromFile(file);

                openCameraIntent.putExtra("orientation", 0);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, RETURN_CAMERA);

                dialog.dismiss();

                break;

            // Gallery choice: the picked image comes back as a content URI, which onActivityResult
            // turns into a file path.
            case R.id.dialog_2:
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, RETURN_PHOTO);
                dialog.dismiss();
                break;


            // The photo dialog receives this activity, and its two option buttons arrive in the
            // dialog_1 and dialog_2 cases above; the dialog field is kept so those cases can
            // dismiss it.
            case R.id.myself_main_change_info_photo_into:
                dialog = new DialogNew(MyselfBasicInformation.this, getWindowManager(), MyselfBasicInformation.this);
                type = 1;
                dialog.show();
                break;


            case R.id.myself_main_change_info_name:
                // Name, sex and email dialogs each get the matching text view; a value written
                // there fires that text's watcher from saveOnEdit, which saves it.
                dialog = new DialogNew(MyselfBasicInformation.this, getWindowManager(), myself_main_change_info_name_t, 4);
                dialog.show();
                break;

            case R.id.myself_main_change_info_sex:
                dialog = new DialogNew(MyselfBasicInformation.this, getWindowManager(), myself_main_change_info_sex_t, 1);
                dialog.show();
                break;

            case R.id.myself_main_change_info_birthday:
                // Birthday uses a date picker bound to the birthday text with a fixed default; the
                // watcher on that text saves the chosen date.
                DatePicker dataPicker = new DatePicker(MyselfBasicInformation.this);
                dataPicker.selectDateDialog(myself_main_change_info_birthday_t, "2000-11-01");
                break;

            case R.id.myself_main_change_info_email:
                dialog = new DialogNew(MyselfBasicInformation.this, getWindowManager(), myself_main_change_info_email_t, 5);
                dialog.show();
                break;

            case R.id.myself_main_change_info_out:
                // Logs out and sets the static login flags of the home and live fragments to 0
                // before closing the screen.
                AVUser.getCurrentUser();
                AVUser.logOut();
                HomeFragment.is_login = 0;
                LiveFragment.is_login = 0;
                finish();
                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step returns another result code and is ignored,
        // leaving the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RETURN_CAMERA:
                    // Reads back the path saved before the camera was launched and hands it to
                    // ClipActivity for cropping.
                    path = Utils.getValue(RTJFApplication.getInstance(),"path");
                    Uri uri = Uri.fromFile(new File(path));
                    Intent intent2 = new Intent(MyselfBasicInformation.this, ClipActivity.class);
                    intent2.putExtra("path", path);
                    startActivityForResult(intent2, IMAGE_COMPLETE);
                    break;
                case RETURN_PHOTO:
                    if (data != null) {
                        Uri uri_back = data.getData();
                        // Resolves the gallery URI to a file path by reading the media store DATA
                        // column from the first row of the query.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(uri_back, proj, null, null, null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);

                        Intent intent3 = new Intent(MyselfBasicInformation.this, ClipActivity.class);
                        intent3.putExtra("path", path);
                        startActivityForResult(intent3, IMAGE_COMPLETE);
                    }

                    break;

                case IMAGE_COMPLETE:
                    try {
                        // ClipActivity returns the cropped file's path; the avatar is shown from
                        // that local file at once, then uploaded. Any exception, such as data
                        // being null, is printed and nothing else happens.
                        path = data.getStringExtra("path");
                        myself_main_change_info_photo.setImageBitmap(getLoacalBitmap(path));
                        NetPic(path);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }




    // Uploads the cropped avatar and stores the returned URL on the current user
    private void NetPic(String path){
        AVUser mUser = AVUser.getCurrentUser();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        // Sends the raw file bytes as image/png to an upload URL ending in the user's "tb" value,
        // authenticated by the session token stored in the user's "sid" field.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, new File(path));
        String url = HttpConfig.files() + "/1.1/rtfiles/"+mUser.get("tb");
        final Request request = new Request.Builder()
                .url(url)
                .addHeader("X-avoscloud-Session-Token", (String) mUser.get("sid"))
                .post(requestBody).build();
        Call mcall = mOkHttpClient.newCall(request);
        // The call runs asynchronously, and both callbacks run on an OkHttp worker thread, so no
        // views are touched in them. A failure is only logged, and the user's stored photo URL
        // stays as it was.
        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("NetPic2", ""+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Expects a JSON body with a "url" field; that URL replaces the user's "photo" and
                // is saved in the background without a result callback. A body without "url"
                // throws JSONException, which is printed.
                String respJson = response.body().string();
                Log.e("NetPic2", respJson);
                try {
                    JSONObject jsonObject = new JSONObject(respJson);
                    photo = jsonObject.getString("url");
                    AVUser.getCurrentUser().put("photo", photo);
                    AVUser.getCurrentUser().saveInBackground();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each change of the text saves its whole new content under the given user key, so one write
     * by a dialog or the date picker means one save.
     */
    private void saveOnEdit(TextView text, final String key) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                NetStr(key, s.toString());
            }
        });
    }

    /**
     * Sets the key on the current user, then saves the user in the background and shows a success
     * or failure toast through the application context.
     */
    private void NetStr(String key, String value){
        AVUser.getCurrentUser().put(key, value);
        AVUser.getCurrentUser().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if(e==null){
                    Utils.showLongToast(RTJFApplication.getInstance(), "修改成功");
                }else{
                    Utils.showLongToast(RTJFApplication.getInstance(), "修改失败");
                }
            }
        });
    }


    /**
     * Decodes a local image file at reduced size for the preview; returns null when the file can't
     * be opened or read.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Asks for subsampling by 10, so each side shrinks to roughly a tenth, and the decoder
            // may round the factor to a power of two. For example, a 4000x3000 file decodes near
            // 400x300, or 500x375 if rounded to 8.
            options2.inSampleSize = 10;
            bitmap = BitmapFactory.decodeStream(fis, null, options2);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
