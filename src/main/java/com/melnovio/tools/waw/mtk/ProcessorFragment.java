/*
 * Reads CPU facts from kernel sysfs and /proc files into the static cpuInfo map and shows them in
 * four text views. onCreateView replaces the map, then getFreq and getInstructionsetinfo fill it
 * before the views read the "Max", "Min" and "info" keys. The core count does not go through the
 * map; getNumCores computes it directly.
 */
package com.melnovio.tools.waw.mtk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ProcessorFragment extends Fragment {

	/**
	 * Raw static map shared by all instances and recreated on each onCreateView.
	 */
	public static Map cpuInfo;
	TextView tvNumProc,tvCpuInfo,tvMinFreq,tvMaxFreq;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View V = inflater.inflate(R.layout.fragment_processor, container, false);
		
		cpuInfo = new HashMap<Object, Object>();
		getFreq();
		getInstructionsetinfo();
		tvNumProc = (TextView)V.findViewById(R.id.tvNumProcessor);
		tvCpuInfo =(TextView)V.findViewById(R.id.tvCpuIdle); 
		tvMinFreq = (TextView)V.findViewById(R.id.tvCpuUser);
		tvNumProc.setText(String.valueOf(getNumCores()));
		
		tvMaxFreq =(TextView)V.findViewById(R.id.tvCpuSys);
		// A key left unset by a failed read concatenates as "null kHz".
		tvMaxFreq.setText(cpuInfo.get("Max")+" kHz");
		tvMinFreq.setText(cpuInfo.get("Min")+" kHz");
		tvCpuInfo.setText((CharSequence) cpuInfo.get("info"));
		return V;
	}
	
	/**
	 * Each cpufreq file holds one line with a frequency in kHz; if reading the max file fails, the
	 * min file is skipped too, and the exception message is shown in a toast.
	 */
	public void getFreq(){
		
		try{
			RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
			String CPUMax = reader.readLine();
			cpuInfo.put("Max", CPUMax);
			
			reader.close();
			reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r");
			String CPUMin = reader.readLine();
			cpuInfo.put("Min",CPUMin);
			
			reader.close();
						
		}catch (Exception ex) { 
			  Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
			 }
	}
	 
	private int getNumCores() {
	      class CpuFilter implements FileFilter {
	           @Override
	           public boolean accept(File pathname) {
	                // Accepts cpu0, cpu1 and so on but not cpufreq or cpuidle, so entries cpu0
	                // through cpu7 count as 8 cores.
	                if(Pattern.matches("cpu[0-9]+", pathname.getName())) {
	                     return true;
	                }
	                return false;
	           }     
	      }
	      try {         
	           File dir = new File("/sys/devices/system/cpu/");
	           File[] files = dir.listFiles(new CpuFilter());     
	           return files.length;         
	      } catch(Exception e) {
	           // listFiles returns null when the directory cannot be listed, and the exception
	           // that follows reports 1 core.
	           return 1;
	      }

	 }
	 private void  getInstructionsetinfo(){
		 try {
	      // read cpuinfo   
		  BufferedReader  br  = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));   
		  StringBuilder  cpuInfosb  =  new  StringBuilder();   
	      String  line  = "";   
	      while((line = br.readLine()) != null){   
	          cpuInfosb.append(line + "\n");
	      } 
	      br.close();
	      // The StringBuilder itself is stored, which suits the CharSequence cast in onCreateView;
	      // if any read fails, "info" is left unset.
	      cpuInfo.put("info", cpuInfosb);
	    
	       } catch  (Exception ex) {   
	       }
	 }
	
}
