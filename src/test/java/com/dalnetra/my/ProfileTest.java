package com.dalnetra.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalnetra.Constant;
import com.dalnetra.R;
import com.dalnetra.fragment.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, its inline edit, personal info with phone change by SMS code, avatar. */
public class ProfileTest extends MyBase {

	@Test
	public void myTabShowsUserAndOpensItsPages() {
		String phone = registerAndOpenMine();
		assertEquals("我的", title());
		assertEquals("小王", text(R.id.setting_name));
		assertEquals(phone, text(R.id.setting_phone));
		Object[][] rows = { { R.id.set_detail_wallet, WalletFragment.class, "我的钱包" },
				{ R.id.set_detail_intergral, IntegralMallFragment.class, "积分商城" }, { R.id.setting_set, SettingFragment.class, "设置" },
				{ R.id.setting_head, InformationFragment.class, "个人资料" } };
		for (Object[] row : rows) {
			click(view((Integer) row[0]));
			assertTrue(((Class<?>) row[1]).isInstance(top()));
			assertEquals(row[2], title());
			click(view(R.id.imgBtnLeft));
			assertEquals("我的", title());
		}
	}

	@Test
	public void inlineEditSavesNameAndPhoneChangedByCode() {
		String phone = registerAndOpenMine();
		type(R.id.my_info_edit_nick_input, "老王 50%+1", R.id.my_info_edit_name_input, "王大明");
		click(view(R.id.my_info_edit_confirm));
		String newPhone = "138" + phone.substring(3);
		type(R.id.my_info_edit_phone_input, newPhone);
		assertTrue(view(R.id.my_info_edit_code_layout).isShown());
		click(view(R.id.my_info_edit_code_send_text));
		type(R.id.my_info_edit_code_input, server.lastSmsCode(newPhone));
		click(view(R.id.my_info_edit_confirm));
		relogin(newPhone);
		assertEquals("老王 50%+1", text(R.id.setting_name));
		assertEquals(newPhone, text(R.id.setting_phone));
		assertEquals("王大明", app().mUser.getName());
	}

	@Test
	public void inlineEditChecksItsFields() {
		String phone = registerAndOpenMine(), newPhone = "137" + phone.substring(3);
		String[][] cases = { { "", "王小明", phone, "请输入昵称！" }, { "老王", "", phone, "请输入真实姓名！" }, { "老王", "王小明", "2390000", "手机号码不正确！" },
				{ "老王", "王小明", newPhone, "验证码输入不正确！" } };
		for (String[] c : cases) {
			type(R.id.my_info_edit_nick_input, c[0], R.id.my_info_edit_name_input, c[1], R.id.my_info_edit_phone_input, c[2]);
			click(view(R.id.my_info_edit_confirm));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		click(view(R.id.my_info_edit_code_send_text));
		type(R.id.my_info_edit_code_input, wrongCode(newPhone));
		click(view(R.id.my_info_edit_confirm));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, app().mUser.getMobilePhoneNumber());
		assertEquals("小王", app().mUser.getNickname());
	}

	@Test
	public void informationSavesNamesThenPhoneBySmsCode() {
		String phone = registerAndOpenMine();
		click(view(R.id.setting_head));
		assertEquals("王小明", text(R.id.realName));
		assertEquals(phone, text(R.id.my_info_tel));
		type(R.id.nickName, "老李 50%+1");
		click(view(R.id.my_info_modifypassword));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof MyFragment);
		assertEquals("老李 50%+1", text(R.id.setting_name));
		click(view(R.id.setting_head));
		String newPhone = "138" + phone.substring(3);
		type(R.id.my_info_tel, newPhone);
		click(view(R.id.my_information_edit_code_send_text));
		type(R.id.information_edit_code_input, server.lastSmsCode(newPhone));
		click(view(R.id.my_info_modifypassword));
		assertTrue(top() instanceof MyFragment);
		assertEquals(newPhone, text(R.id.setting_phone));
		relogin(newPhone);
		assertEquals("老李 50%+1", text(R.id.setting_name));
		assertEquals(newPhone, text(R.id.setting_phone));
	}

	@Test
	public void informationChecksFieldsAndCode() {
		String phone = registerAndOpenMine();
		click(view(R.id.setting_head));
		String[][] cases = { { "", "小王", phone, "请输入真实姓名！" }, { "王小明", "", phone, "请输入昵称！" }, { "王小明", "小王", "1390000", "手机号码不正确！" } };
		for (String[] c : cases) {
			type(R.id.realName, c[0], R.id.nickName, c[1], R.id.my_info_tel, c[2]);
			click(view(R.id.my_info_modifypassword));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		click(view(R.id.my_information_edit_code_send_text));
		assertEquals("手机号码不正确！", ShadowToast.getTextOfLatestToast());
		String newPhone = "137" + phone.substring(3);
		type(R.id.my_info_tel, newPhone);
		click(view(R.id.my_information_edit_code_send_text));
		type(R.id.information_edit_code_input, wrongCode(newPhone));
		click(view(R.id.my_info_modifypassword));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(top() instanceof InformationFragment);
		assertEquals(phone, app().getPhoneNumber());
	}

	@Test
	public void avatarFromCameraOrAlbumIsUploaded() throws Exception {
		registerAndOpenMine();
		click(view(R.id.setting_head));
		click(view(R.id.my_information_header));
		shadowOf(latestDialog()).clickOnItem(0);
		assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(view(R.id.my_information_header));
		shadowOf(latestDialog()).clickOnItem(0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xff3366cc);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		String first = crop(0xff33cc66);
		click(view(R.id.my_information_header));
		shadowOf(latestDialog()).clickOnItem(1);
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File picked = new File(activity.getCacheDir(), "picked.jpg");
		photo(picked, 0xffcc3366);
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		String second = crop(0xffcccc33);
		assertNotEquals(first, second);
		// the names are saved after the new avatar, and shown as typed
		type(R.id.nickName, "老张");
		click(view(R.id.my_info_modifypassword));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("老张", text(R.id.setting_name));
		assertTrue(get("atmauth/login?mobilePhoneNumber=" + app().getPhoneNumber() + "&password=" + PASSWORD).contains("\"nickname\":\"老张\""));
		click(view(R.id.setting_head));
		assertEquals("老张", text(R.id.nickName));
		assertEquals("王小明", text(R.id.realName));
	}

	/** The crop screen answers with its picture; waits for the upload and checks the stand-in serves it. */
	private String crop(int color) throws Exception {
		settle();
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		photo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color);
		final String before = String.valueOf(app().mUser.getBaseProfileImage());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		waitFor("upload", () -> !before.equals(String.valueOf(app().mUser.getBaseProfileImage())));
		String url = app().mUser.getBaseProfileImage();
		File saved = new File(Constant.HEAD_ICON_PATH + app().getUid() + "_0.jpg");
		assertArrayEquals(Files.readAllBytes(saved.toPath()), fetch(url));
		return url;
	}

	private static void photo(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}
}
