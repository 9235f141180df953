package bb

// The job type.
interface z0_2
