package unnamed;

public interface PageStateProvider extends AnnotationDescriptor {
    /** 是否处于活动状态 */
    boolean isActive();
}
