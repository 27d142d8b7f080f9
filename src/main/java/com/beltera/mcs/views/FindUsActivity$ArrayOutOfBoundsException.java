package com.beltera.mcs.views;

class FindUsActivity$ArrayOutOfBoundsException extends RuntimeException {
}
