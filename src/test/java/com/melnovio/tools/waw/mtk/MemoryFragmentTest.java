/*
 * Checks the Memory page's RAM and storage lines against seeded ActivityManager memory info and
 * registered StatFs figures, and checks bytesToHuman's unit steps. RAM comes from totalMem and
 * availMem. Internal storage comes from the data directory's stats, and external storage from the
 * mounted, removable external directory.
 */
package com.melnovio.tools.waw.mtk;

import static com.melnovio.tools.waw.mtk.SystemFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemoryFragmentTest {

	@Test
	public void showsRamAndStorage() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4L << 30;
		memory.availMem = 1L << 30;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
		// 4 GiB in 4096-byte blocks, 2 GiB of them free and 1 GiB available to apps.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 18);
		// The data partition: 2 GiB, 512 MiB of it free.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 19, 1 << 17, 1 << 16);

		View page = Start.page(Robolectric.setupActivity(MainActivity.class), 3);

		// 4 GiB of total memory reads 4096 MB, and the 1 GiB available is 25% of it, so the
		// available line carries that share.
		assertEquals("4096 MB", text(page, R.id.tvTotalRAM));
		assertEquals("1024 MB (25%)", text(page, R.id.tvAvailableRAM));
		assertEquals("2 GB", text(page, R.id.tvInternalTotal));
		assertEquals("512 MB (25%)", text(page, R.id.tvInternalAvailable));
		// The 2 GiB of free external blocks go through bytesToHuman, which writes "Gb" with a
		// lowercase b, unlike the "GB" of the total lines.
		assertEquals("4 GB", text(page, R.id.tvExternalTotal));
		assertEquals("2 Gb", text(page, R.id.tvExternalAvailable));
	}

	@Test
	public void bytesToHumanSteps() {
		// Each step divides by 1024: 1536 is 1.5 Kb, 3<<19 (1572864) is 1.5 Mb, and a whole result
		// such as 3 Gb is written without a decimal.
		assertEquals("512 byte", MemoryFragment.bytesToHuman(512));
		assertEquals("1.5 Kb", MemoryFragment.bytesToHuman(1536));
		assertEquals("1.5 Mb", MemoryFragment.bytesToHuman(3L << 19));
		assertEquals("3 Gb", MemoryFragment.bytesToHuman(3L << 30));
	}
}
