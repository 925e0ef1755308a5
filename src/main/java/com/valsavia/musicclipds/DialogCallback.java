/*
 * Package-private marker that adds nothing to the callback interface it extends.
 */
package com.valsavia.musicclipds;

interface DialogCallback extends BaseCallback {
}
