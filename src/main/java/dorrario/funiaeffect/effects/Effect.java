/*
 * Effects edit image.pixels in place and return that same buffer.
 */
package dorrario.funiaeffect.effects;

import dorrario.funiaeffect.imaging.ImageBuffer;

/**
 * One entry of the effects gallery: changes the pixels of the buffer and returns it.
 */
public interface Effect {

	ImageBuffer apply(ImageBuffer image);
}
