package com.vellatix.hyitong.teamleader.lxbase;


public class AppManager {
}
