/*
 * Holds one listener that receives a list of AtmHouseInfo. Calling the setter replaces any earlier
 * listener.
 */
package com.dalnetra.adpter;

import com.dalnetra.data.AtmHouseInfo;

import java.util.List;

public class Constant {

    onHouseSelect onHouseSelectListener;

    public interface onHouseSelect{
        void onHouseSelec(List<AtmHouseInfo> list);
    }


    public void setonHouseSelectListener(onHouseSelect listener){
        this.onHouseSelectListener = listener;
    }


}
