// Stand-in for the shower framework's numeric wheel adapter (min..max inclusive)
package com.shower.framework.widget.wheel;

public class AbNumericWheelAdapter {

	private final int minValue;
	private final int maxValue;

	public AbNumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}
}
