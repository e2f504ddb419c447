/*
 * Groups a title with a list of bonus records; the fields are public, so they can be read directly
 * as well as through the accessors.
 */
package com.dalnetra.net.data;

import java.util.List;

public class GetBonusInfoVO {
	public List<AtmBonusInfo> showList;
	public String showTitle;
	
	public String getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(String showTitle) {
		this.showTitle = showTitle;
	}

	public List<AtmBonusInfo> getShowList() {
		return showList;
	}

	public void setShowList(List<AtmBonusInfo> showList) {
		this.showList = showList;
	}
	
}
