package com.selbetia.pos.library.webservices.enums;

/**
 * Keys of the metadata a card swiper reports with a swipe.
 */
public enum SwiperMetaData {

}
