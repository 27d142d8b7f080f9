package com.beltera.mcs.views;

class LocationAlertActivity$IOException extends RuntimeException {
}
