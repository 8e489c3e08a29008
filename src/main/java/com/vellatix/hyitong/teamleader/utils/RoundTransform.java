package com.vellatix.hyitong.teamleader.utils;


public class RoundTransform {
}
