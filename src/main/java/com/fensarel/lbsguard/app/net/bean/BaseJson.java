/*
 * Abstract marker base that makes its subclasses Serializable; it declares no members.
 */
package com.fensarel.lbsguard.app.net.bean;

import java.io.Serializable;

public abstract class BaseJson implements Serializable {
}
