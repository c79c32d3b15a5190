// Stand-in for the maker's download library: the address that a loader's request goes to.
package com.lf.controler.tools.download;

public class DownloadCheckTask {
	public String mUrl;
}
