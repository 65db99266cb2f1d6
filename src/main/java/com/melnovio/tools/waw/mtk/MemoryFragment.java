/*
 * Collects RAM, Java heap, internal storage and external storage figures into the static
 * memoryData map, then copies them into text views each time the view is created. onCreateView
 * resets two placeholder strings, replaces the map, binds the views and calls setContent.
 * setContent runs setMemoryInfo, setExternalStorage, setInternalStorage and isOtgAvailable in that
 * order, then reads the map by string key. Each collector catches its own failures and stores a
 * placeholder instead, so the view is still filled when a file or system call fails. The other
 * public methods compute byte counts and readable sizes from StatFs and do not touch the map.
 */
package com.melnovio.tools.waw.mtk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that fills memory and storage text views from a shared static map built by
 * setMemoryInfo, setExternalStorage and setInternalStorage on each view creation.
 */
public class  MemoryFragment extends Fragment {

	/**
	 * Static placeholder strings that the collectors store in memoryData when a value cannot be
	 * measured or a yes/no answer is recorded; every instance shares them.
	 */
	public static String UNKNOWN;
    public static String NOT_AVAILABLE;
    public static String NOT_DETECTED;
    public static String YES;
    public static String NO;

    /**
     * Raw static map from string keys such as "totalRAM" or "internalTotal" to display strings,
     * shared by all instances and replaced on every onCreateView, so values from an earlier view
     * do not carry over.
     */
    public static Map memoryData;
    String freeMem, totalMem, usedMem;
    TextView tvMem;
    private TextView tvInternalAvailable;
    private TextView tvAvailableRAM;
    private TextView tvInternalTotal;
    private TextView tvExternalAvailable;
    private TextView tvJavaHeap;
    private TextView tvTotalRAM;
    private TextView tvExternalTotal;
    
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_memory, container, false);
		
		// These are set before setContent because the collectors copy them into memoryData on
		// failure.
		MemoryFragment.UNKNOWN = "";
		MemoryFragment.NOT_AVAILABLE = "";
		// The map must exist before setContent, since every collector writes into it.
		memoryData = new HashMap<Object, Object>();
		
		
		tvTotalRAM = (TextView)v.findViewById(R.id.tvTotalRAM);
		tvAvailableRAM = (TextView)v.findViewById(R.id.tvAvailableRAM);
		tvJavaHeap = (TextView)v.findViewById(R.id.tvJavaHeap);
		tvExternalTotal = (TextView)v.findViewById(R.id.tvExternalTotal);
		tvExternalAvailable = (TextView)v.findViewById(R.id.tvExternalAvailable);
		tvInternalTotal = (TextView)v.findViewById(R.id.tvInternalTotal);
		tvInternalAvailable = (TextView)v.findViewById(R.id.tvInternalAvailable);
		
		setContent();
		
		return v;
	}
	 
    @SuppressWarnings("unchecked")
	private void setContent() {

        // The collectors must run before the views are filled, because the reads below only pull
        // from memoryData.
        setMemoryInfo();
        setExternalStorage();
        setInternalStorage();
        isOtgAvailable();

        double megTotalValue = 0;
        try {

            // Apart from the failure catch, "megTotal" is stored only when no removable card is
            // mounted; if the key is absent, parseDouble(null) throws and the value stays 0.
            megTotalValue = Double.parseDouble((String) memoryData.get("megTotal"));
        } catch (Exception e) {

        }

        
        // Any exception while filling the views, such as a ClassCastException from a map value
        // that is not a CharSequence, replaces the text of the first two views with a fixed
        // message.
        try{

		// Each value is cast to CharSequence, and a key that was never stored yields null.
		tvTotalRAM.setText((CharSequence) memoryData.get("totalRAM"));
        tvAvailableRAM.setText((CharSequence) memoryData.get("availableRAM"));
        
        tvJavaHeap.setText((CharSequence) memoryData.get("javaHeap"));
		
		tvInternalAvailable.setText((CharSequence) memoryData.get("internalAvailable"));
        tvInternalTotal.setText((CharSequence) memoryData.get("internalTotal"));
        
        // Unlike the other fields, available external space comes from DeviceInfo, not from the
        // "externalAvailable" entry written by setExternalStorage.
        tvExternalAvailable.setText(DeviceInfo.getDeviceInfo(getActivity(), Device.DEVICE_EXTERNAL_MEMORY));
        tvExternalTotal.setText((CharSequence) memoryData.get("externalTotal"));
		
        }catch(Exception e){
        	
        	tvTotalRAM.setText("Memory Info Not avialble for this device");
        	tvAvailableRAM.setText("Please Email Us your Phone \n Name and model we will try \n our best to incoporate it");
        }
        
    }

    /**
     * Stores "usbOTG" as YES or NO depending on the USB host system feature; any exception while
     * querying the package manager stores NOT_DETECTED.
     */
    public void isOtgAvailable() {
        try {
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST)) {
                memoryData.put("usbOTG", YES);
            } else {
                memoryData.put("usbOTG", NO);
            }
        } catch (Exception e) {
            memoryData.put("usbOTG", NOT_DETECTED);            
        }                
    }
    
    /**
     * Returns total RAM in bytes from the first line of /proc/meminfo, or -1 when opening or
     * reading the file throws an IOException.
     */
    public long getTotalMemory() {
        String memInfoPath = "/proc/meminfo";
        String firstLine;       
        String[] fields;
        long memTotal = -1;
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);        
                firstLine = bufferedReader.readLine();//meminfo
                
                // Splitting on runs of whitespace puts the number at index 1: "MemTotal:  2048000
                // kB" gives fields[1] = "2048000".
                fields = firstLine.split("\\s+");               
                // Multiplying by 1024L promotes to long, so 2048000 kB becomes 2,097,152,000 bytes
                // without int overflow; a null line or a non-numeric field throws an unchecked
                // exception that is not caught here and reaches the caller.
                memTotal = Integer.valueOf(fields[1]).intValue() * 1024L;//get the number and convert to long                              
                bufferedReader.close();
        } catch (IOException e) {
        }        
        return memTotal;//Byte count  
    }

    /**
     * True only when external storage is both mounted and reported as removable; non-removable
     * storage takes the /mnt fallback in setExternalStorage.
     */
    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)
                && Environment.isExternalStorageRemovable();
    }

	/**
	 * Stores "externalAvailable" and "externalTotal" as formatted sizes, using the removable
	 * external storage directory or else scanning /mnt; when the scan finds no size it returns
	 * without storing them.
	 */
	public void setExternalStorage() {

        try {
            double megAvailable = 0;
            double megTotal = 0;

            if (externalMemoryAvailable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                // Casting the first operand to double keeps the block product from overflowing
                // int, and 1048576.0 is the number of bytes in a MB.
                megAvailable = (double) stat.getFreeBlocks() * stat.getBlockSize() / 1048576.0;
                megTotal = (double) stat.getBlockSize() * stat.getBlockCount() / 1048576.0;
            } else {
                // no removable storage mounted: look for a writable directory under /mnt
                File file = new File("/mnt/");
                
                try {
                    if (file.isDirectory()) {
                        String[] children = file.list();
                        // Every writable directory except "sdcard" overwrites the previous sizes,
                        // so the last one in list order wins; a null result from list() throws
                        // here, and the catch below resets megTotal to 0.
                        for (int i = 0; i < children.length; i++) {
                            if (!children[i].equals("sdcard")) {
 
                                file = new File("/mnt/" + children[i]);

                                if (file.exists() && file.isDirectory() && file.canWrite()) {
                                    StatFs stat = new StatFs(file.getPath());
                                    
                                    megAvailable = (double) stat.getBlockSize() * stat.getFreeBlocks() / 1048576.0;
                                    megTotal = (double) stat.getBlockSize() * stat.getBlockCount() / 1048576.0;                           
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    megTotal = 0;
                    e.printStackTrace();
                }

                memoryData.put("megTotal", megTotal + "");

                // With no size found the percentage would divide by zero, so the two display keys
                // are left unset.
                if (megTotal == 0) {
                    return;
                }
            }

            // Example: 3500 MB free of 14000 MB gives 25%; since 3500 ≥ 1024 it shows 3500 / 1024
            // = 3.418 as "3.4 GB (25%)", and the total 13.671875 as "13.7 GB". The "#.#" pattern
            // keeps at most one decimal.
            float percAvailable = (float) megAvailable / (float) megTotal * 100;
            DecimalFormat dec = new DecimalFormat("#.#");
            String avail = dec.format(megAvailable);
            String total = dec.format(megTotal);

            if (megAvailable < 1024) {
            	memoryData.put("externalAvailable", avail + " MB (" + Math.round(percAvailable) + "%)");
            } else {
                double gigAvailable = megAvailable / 1024.0;
                memoryData.put("externalAvailable", dec.format(gigAvailable) + " GB (" + Math.round(percAvailable) + "%)");
            }

            if (megTotal < 1024) {
            	memoryData.put("externalTotal", total + " MB");
            } else {
                double gigTotal = megTotal / 1024.0;
                memoryData.put("externalTotal", dec.format(gigTotal) + " GB");
            }

        } catch (Exception e) {
        	// A failure in either branch still leaves "megTotal" as "0", so setContent has a
        	// number to parse.
        	memoryData.put("megTotal", "0");
        }
    }

    /**
     * Applies the same MB/GB formatting as setExternalStorage to the data directory's file system,
     * so 800 MB free of 1000 MB shows "800 MB (80%)" and "1000 MB"; on any failure both internal
     * keys get NOT_AVAILABLE.
     */
    public void setInternalStorage() {
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
       
            double megAvailable = (double) stat.getFreeBlocks() * stat.getBlockSize() / 1048576.0;
            double megTotal = (double) stat.getBlockSize() * stat.getBlockCount() / 1048576.0;
            float percAvailable = (float) megAvailable / (float) megTotal * 100;
            DecimalFormat dec = new DecimalFormat("#.#");
            String avail = dec.format(megAvailable);
            String total = dec.format(megTotal);

            if (megAvailable < 1024) {
            	memoryData.put("internalAvailable", avail + " MB (" + Math.round(percAvailable) + "%)");
            } else {
                double gigAvailable = megAvailable / 1024.0;
                memoryData.put("internalAvailable", dec.format(gigAvailable) + " GB (" + Math.round(percAvailable) + "%)");
            }

            if (megTotal < 1024) {
            	memoryData.put("internalTotal", total + " MB");
            } else {
                double gigTotal = megTotal / 1024.0;
                memoryData.put("internalTotal", dec.format(gigTotal) + " GB");
            }

        } catch (Exception e) {
            e.printStackTrace();
            memoryData.put("internalTotal", NOT_AVAILABLE);
            memoryData.put("internalAvailable", NOT_AVAILABLE);
        }
    }

    /**
     * Unit selector accepted by convertSize.
     */
    public enum ValueType {
        inKB, inMB, inGB
    }
    
    /**
     * ActivityManager.MemoryInfo.totalMem exists only from API 16 (Jelly Bean), so older versions
     * read /proc/meminfo instead and the NewApi lint check is suppressed.
     */
    @SuppressLint("NewApi")
	public void setMemoryInfo() {
        
    	// totRam stays 0 whenever total RAM could not be read, and that switches the available-RAM
    	// text below to a raw byte count.
    	long totRam = 0;
        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                totRam = getTotalMemory();
                // A failed read (-1) stores UNKNOWN, and totRam is then forced to 0.
                if (totRam > 0) {
                	memoryData.put("totalRAM", convertSize(ValueType.inMB, totRam));
                } else {
                	memoryData.put("totalRAM", UNKNOWN);
                    totRam = 0;
                }

            } else {
                ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(mi);
                memoryData.put("totalRAM", convertSize(ValueType.inMB, mi.totalMem));
                totRam = mi.totalMem;
            }

        } catch (Exception e) {

        	memoryData.put("totalRAM", UNKNOWN);
        }

        // Available RAM is read through ActivityManager on every version.
        try {

            ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            long availRam = mi.availMem;

            if (totRam > 0) {
            	// Example: 1,073,741,824 bytes available of 4,294,967,296 shows "1024 MB (25%)";
            	// dividing as float keeps the ratio from truncating to 0.
            	memoryData.put("availableRAM", convertSize(ValueType.inMB, mi.availMem) + " (" + Math.round(availRam / (float) totRam * 100) + "%)");
            } else {
            	memoryData.put("availableRAM", mi.availMem + "");
            }
        } catch (Exception e) {
        	memoryData.put("availableRAM", UNKNOWN);
        }

        try {
        	// maxMemory is the most heap this VM will attempt to use, so 268,435,456 bytes shows
        	// "256 MB".
        	memoryData.put("javaHeap", convertSize(ValueType.inMB, Runtime.getRuntime().maxMemory()));
        } catch (Exception e) {
        	memoryData.put("javaHeap", UNKNOWN);
        }
    }
    
    // always reports megabytes, whatever the requested type
    public String convertSize(ValueType valueType, long size) {
        // Integer division truncates, so 1,600,000 bytes gives "1 MB" and anything under 1,048,576
        // bytes gives "0 MB".
        return size / 1024 / 1024 + " MB";
    }
    
    /**
     * Size in bytes of the external storage file system: block count times block size, multiplied
     * as long after the cast.
     */
    public long totalMemory() {
        
        StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getPath());
        final long totalMemory = ((long) stat.getBlockCount() * stat.getBlockSize()) ;
        return Math.abs(totalMemory);
    }
    
    /**
     * Uses available blocks, the ones apps may use, so the result can be lower than the free-block
     * count used in setExternalStorage.
     */
    public long freeMemory() {
        
    	StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        long freeData = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        return freeData;
        
    } 
    
    /**
     * Used bytes are total minus available, so blocks reserved from apps count as used.
     */
    public long busyMemory() {
    	
    	StatFs stat = new StatFs(android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        long Total = (long) stat.getBlockCount() * stat.getBlockSize();
        long freeMemory = (long) stat.getAvailableBlocks() * stat.getBlockSize() ;  
        long usedMemory = Total - freeMemory;
        return usedMemory;
    }
    
    /**
     * Formats with at most two decimals and no trailing zeros: 1.5 gives "1.5" and 2.0 gives "2".
     */
    public static String floatForm (double d)
	{
		return new DecimalFormat("#.##").format(d);
	}

	/**
	 * Picks the largest binary unit not above size, so 1,572,864 / 1,048,576 gives "1.5 Mb";
	 * negative sizes fall into the first case and print as bytes.
	 */
	public static String bytesToHuman (long size)
	{
		long Kb = 1  * 1024;
		long Mb = Kb * 1024;
		long Gb = Mb * 1024;
		long Tb = Gb * 1024;
		long Pb = Tb * 1024;
		// Eb is 2^60, which still fits in a long, so none of these products overflow.
		long Eb = Pb * 1024;
		
		if (size <  Kb)                 return floatForm(        size     ) + " byte";
		if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " Kb";
		if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " Mb";
		if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " Gb";
		if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " Tb";
		if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " Pb";
		if (size >= Eb)                 return floatForm((double)size / Eb) + " Eb";
		
		return "???";
	}
}
