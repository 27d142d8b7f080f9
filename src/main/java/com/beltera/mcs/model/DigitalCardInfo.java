package com.beltera.mcs.model;

import java.io.Serializable;

/**
 * The digital card a workflow is started for; passed on to the workflow screens in their intent.
 */
public class DigitalCardInfo implements Serializable {
}
