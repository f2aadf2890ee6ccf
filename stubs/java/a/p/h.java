package a.p;

/**
 * Stand-in for the support library's scene, the value a scene root holds as its current scene.
 */
public class h {
}
